package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.MutableState

/**
 * Header: 验证码变更回调生成器
 * Description: 在用户输入时裁剪空格，写入输入状态并回传给外部监听
 * Param [inputCode]: 输入值的 Compose State
 * Param [onValueChanged]: 外部值变更回调
 * Return: 返回 void
 */
class InputCodeChangeAction(
    private val onValueChanged: (String) -> Unit,
    private val inputCode: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // The input is trimmed for both the state and the callback, so they match: " 12 " becomes
        // "12".
        inputCode.value = it.trim()
        onValueChanged(it.trim())
    }
}
