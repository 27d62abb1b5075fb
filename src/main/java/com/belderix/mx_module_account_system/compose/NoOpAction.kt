package com.belderix.mx_module_account_system.compose

/**
 * Header: 无操作占位 lambda
 * Description: 不执行任何逻辑的按钮回调
 * Return: 返回 void
 */
object NoOpAction : () -> Unit {
    /**
     * Empty on purpose, so callers can pass a non-null callback.
     */
    override fun invoke() {
    }
}
