/*
 * Feedback payload pairing user-entered content with log text, both empty by default.
 */
package com.belderix.mx_lib_base.bean.base

data class UserFeedbackBean(
    val content: String = "",
    val log: String = ""
)
