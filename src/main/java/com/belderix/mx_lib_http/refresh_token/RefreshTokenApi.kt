/*
 * Retrofit contract for the session refresh call; the invoke operator lets callers write
 * RefreshTokenApi(retrofit).
 */
package com.belderix.mx_lib_http.refresh_token

import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PATCH

interface RefreshTokenApi {
    /**
     * The leading slash resolves this path against the base URL's host root.
     */
    @PATCH("/api/app/session")
    suspend fun refreshAccessToken(@Body refreshTokenReq: RefreshTokenReq): ApiResponse<WrappedResponse<RefreshTokenResp>>
    companion object Factory {
        operator fun invoke(retrofit: Retrofit): RefreshTokenApi {
            return retrofit.create(RefreshTokenApi::class.java)
        }
    }
}
