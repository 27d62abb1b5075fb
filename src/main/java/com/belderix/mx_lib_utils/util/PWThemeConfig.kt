package com.belderix.mx_lib_utils.util

/**
 * @des: app 主题样式
 */
enum class PWThemeConfig {
    FOLLOW_SYSTEM,
    LIGHT,
    DARK,
}
