package com.belderix.mx_module_account_system.compose

/**
 * Header: Preview 空操作验证码变更
 * Description: 供验证码输入 Preview 使用，不处理输入事件
 * Return: 返回 void
 */
object PreviewInputChangeNoOp : (String) -> Unit {
    /**
     * Input is ignored on purpose, so the preview renders without real handlers.
     */
    override fun invoke(it: String) {
    }
}
