package com.belderix.mx_module_account_system.compose

/**
 * Header: 左按钮点击回调
 * Description: 将左按钮点击逻辑包装为 lambda
 * Param [onLeftBtnClick]: 需要执行的点击逻辑
 * Return: 返回 void
 */
class LeftBtnClick(
    private val onLeftBtnClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Each click goes unchanged to the wrapped lambda.
        onLeftBtnClick()
    }
}
