/*
 * Singleton callback that takes a LoginMethodEnum and ignores it.
 */
package com.belderix.mx_module_account_system.compose

import com.belderix.mx_lib_base.enum_type.LoginMethodEnum

internal object PreviewLoginMethodAction : (LoginMethodEnum) -> Unit {
    override fun invoke(loginMethod: LoginMethodEnum) {
        // 不做任何操作，仅用于预览
    }
}
