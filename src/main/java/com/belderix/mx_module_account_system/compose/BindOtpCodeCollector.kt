package com.belderix.mx_module_account_system.compose

import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_module_account_system.AccountSystemViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Header: 收集 OTP 码变更，过滤数字并触发校验
 * Description: 将输入的字符串清洗为纯数字后调用 ViewModel 校验验证码
 * Param [viewModel]: 账号系统 ViewModel
 * Param [accountOperation]: 账号操作参数，包含账号和验证码类型
 * Return: 返回 void
 */
class BindOtpCodeCollector(
    private val viewModel: AccountSystemViewModel,
    private val accountOperation: AccountOperationRequester,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Trim, then keep only digits: " 12a34 " becomes "1234". Input with no digits sends an
        // empty string to checkOtpCode.
        viewModel.checkOtpCode(accountOperation.account, value.trim().filter { it.isDigit() })
    }
}
