/*
 * Classifies an account string as MOBILE or EMAIL.
 */
package com.belderix.mx_lib_base.utils

import com.belderix.mx_lib_base.enum_type.AccountTypeEnum

class AccountTypeUtil {
    companion object {
        fun getAccountType(account: String?): AccountTypeEnum {
            // Drops the first plus, then needs one or more digits only: "+8613800" is MOBILE,
            // while null, empty or any letter gives EMAIL.
            if (account?.replaceFirst("+", "", false)?.matches(("\\d+").toRegex()) == true) {
                return AccountTypeEnum.MOBILE
            }
            return AccountTypeEnum.EMAIL
        }
    }
}
