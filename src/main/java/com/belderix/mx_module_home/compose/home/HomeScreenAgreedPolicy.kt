/*
 * Pushes true into PWFlowUtils' shared mIsAgreedPolicy flow, so callers need a coroutine.
 */
package com.belderix.mx_module_home.compose.home

import com.belderix.mx_lib_utils.util.PWFlowUtils

//发送 已同意隐私协议
suspend fun emitAgreedPolicy() {
    PWFlowUtils.mIsAgreedPolicy.emit(true)
}
