/*
 * Holds the account, captcha and new password for a reset; only account can be reassigned.
 */
package com.belderix.mx_lib_base.bean.base

data class ResetPasswordReq(var account: String,
                            val captcha: String,
                            val password: String)
