/*
 * Lists captcha purposes, each with its own type string and a server type; THIRD_LOGIN and
 * CHANGE_PASSWORD reuse the forget server type.
 */
package com.belderix.mx_lib_base.enum_type

/**
 * captchaCode is a var on a shared enum constant, so a value set once is seen by every later
 * reader of that constant.
 */
enum class CaptchaTypeEnum(val type: String, val serverType: String,var captchaCode: String = "") {
    REGISTER("register", "register"),
    MODIFY("modify", "modify"),
    THIRD_LOGIN("third_login", "forget"),
    FORGET("forget", "forget"),
    LOGIN("login", "login"),
    CLOSE("close", "close"),
    CHANGE_PASSWORD("change_password", "forget");
}
