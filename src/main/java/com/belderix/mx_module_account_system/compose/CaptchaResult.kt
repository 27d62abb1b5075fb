/*
 * Four check states; the reload helpers set it back to Normal.
 */
package com.belderix.mx_module_account_system.compose

/**
 * 验证码验证状态枚举
 */
enum class CaptchaResult {
    Normal,
    Progress,
    Success,
    Failure
}
