package com.belderix.mx_module_account_system.bean

import com.belderix.mx_lib_base.enum_type.CaptchaTypeEnum

/**
 *`设置密码`页面参数实体类
 */
data class PasswordSetSceneNavArgs(
    val passwordSetScene: CaptchaTypeEnum
)
