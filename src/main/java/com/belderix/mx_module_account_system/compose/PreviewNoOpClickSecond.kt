package com.belderix.mx_module_account_system.compose

/**
 * Header: Preview 第二个无操作按钮回调
 * Description: 供 CodeVerificationContent Preview 使用，不执行任何逻辑
 * Return: 返回 void
 */
object PreviewNoOpClickSecond : () -> Unit {
    /**
     * Empty on purpose, so the preview can render without real actions.
     */
    override fun invoke() {
    }
}
