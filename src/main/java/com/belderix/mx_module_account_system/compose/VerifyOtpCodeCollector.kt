package com.belderix.mx_module_account_system.compose

import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_module_account_system.AccountSystemViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Header: 收集验证码变更后执行校验
 * Description: 过滤输入内容中的非数字字符并调用 ViewModel 校验验证码
 * Param [viewModel]: 账号系统 ViewModel
 * Param [accountOperation]: 账号操作参数，提供账户信息
 * Return: 返回 void
 */
class VerifyOtpCodeCollector(
    private val viewModel: AccountSystemViewModel,
    private val accountOperation: AccountOperationRequester,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Trim, then keep only digits: " 12a34 " becomes "1234". Input with no digits sends an
        // empty string to checkOtpCode.
        viewModel.checkOtpCode(accountOperation.account, value.trim().filter { it.isDigit() })
    }
}
