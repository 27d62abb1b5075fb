package com.belderix.mx_module_account_system.compose

/**
 * Header: 重新获取验证码回调
 * Description: 仅当 resend 不大于 0 时才触发获取验证码
 * Param [resend]: 重发计数，大于 0 时不可重发
 * Param [getOtpCode]: 具体的获取验证码逻辑
 * Return: 返回 void
 */
class ResendAction(
    private val resend: Int,
    private val getOtpCode: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Fetches only when resend is zero or below. Any positive count ignores the click.
        if (resend <= 0) {
            getOtpCode()
        }
    }
}
