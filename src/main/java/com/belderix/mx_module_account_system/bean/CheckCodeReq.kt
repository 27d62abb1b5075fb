/*
 * Builds the code-check request; create() returns a copy that keeps accounts containing '@' or '+'
 * and prefixes any other account with '+' and the stored area code.
 */
package com.belderix.mx_module_account_system.bean

import com.belderix.mx_lib_utils.util.DataStoreUtils

data class CheckCodeReq(
    val account: String,
    val code: String,
    val accountType: String) {
    fun create(): CheckCodeReq {
        return CheckCodeReq(if (account.contains("@")) account else if (account.contains("+")) account else "+${DataStoreUtils.getAreaCode()}${account}", code, accountType)
    }
}
