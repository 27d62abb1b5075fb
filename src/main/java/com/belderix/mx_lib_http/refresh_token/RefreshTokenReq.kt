/*
 * JSON body for the session refresh request; registrationId may be null.
 */
package com.belderix.mx_lib_http.refresh_token

data class RefreshTokenReq(
    val refreshToken: String,
    val userID: String,
    val registrationId: String?
)
