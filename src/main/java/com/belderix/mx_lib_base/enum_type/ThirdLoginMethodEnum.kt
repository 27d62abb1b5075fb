/*
 * Pairs each third-party login provider with its lowercase type string.
 */
package com.belderix.mx_lib_base.enum_type

enum class ThirdLoginMethodEnum(val type: String) {
    WECHAT("wechat"),
    TWITTER("twitter"),
    FACEBOOK("facebook"),
    APPLE("apple")
}
