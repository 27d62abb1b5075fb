package com.belderix.mx_module_account_system.compose

/**
 * 验证码坐标点数据类（x, y坐标）
 */
data class CaptchaPoint(val x: Double, val y: Double)
