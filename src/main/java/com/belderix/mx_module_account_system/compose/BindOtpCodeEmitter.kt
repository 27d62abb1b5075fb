package com.belderix.mx_module_account_system.compose

import com.belderix.mx_module_account_system.AccountSystemViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Header: 在协程环境触发 OTP 验证码
 * Description: 将验证码发送到 ViewModel 中的 OTP 验证码 Flow
 * Param [viewModel]: 账号系统 ViewModel
 * Param [otp]: 待发送的验证码字符串
 * Return: 返回 void
 */
class BindOtpCodeEmitter(
    private val viewModel: AccountSystemViewModel,
    private val otp: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // This suspends the caller while the OTP string is emitted to mOtpCode, so it must run
        // inside a coroutine.
        viewModel.mOtpCode.emit(otp)
    }
}
