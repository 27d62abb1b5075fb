/*
 * Click handler for a login action that opens one of two dialogs. The choice depends on a consent
 * flag read from DataStoreUtils, and the handler sets the matching Compose state to true.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState

import com.belderix.mx_lib_utils.util.DataStoreUtils

internal class ShowDialogOnLoginClick(private val isShowThirdLoginDialog: MutableState<Boolean>, private val isShowUMDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // The flag is read on every click rather than at construction, so consent given later
        // takes effect on the next click. Neither state is set back to false here.
        if (DataStoreUtils.agreeUM) {
            // 如果用户已经同意友盟隐私协议，直接弹出第三方登录对话框
            isShowThirdLoginDialog.value = true
        } else {
            // 用户未同意友盟隐私协议，弹出确认对话框
            isShowUMDialog.value = true
        }
    }
}
