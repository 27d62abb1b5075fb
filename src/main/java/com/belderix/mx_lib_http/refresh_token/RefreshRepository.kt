/*
 * Gets a new access token from the session endpoint using the stored refresh token and user ID,
 * and saves the returned tokens through DataStoreUtils. getAccessToken is the entry point and
 * delegates the network call to getUpdatedToken. It returns null when no call was made, when the
 * call failed, or when no token came back.
 */
package com.belderix.mx_lib_http.refresh_token

import android.util.Log
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import javax.inject.Inject

class RefreshRepository @Inject constructor(private val refreshTokenApi: RefreshTokenApi) {

    /**
     * Returns null without any network call when either stored value is empty. The registration ID
     * is passed along unchecked.
     */
    private suspend fun getUpdatedToken(): ApiResponse<WrappedResponse<RefreshTokenResp>>? {
        val refreshToken = DataStoreUtils.getPWRefreshToken()
        val userId = DataStoreUtils.getEndUserId()
        if (refreshToken.isEmpty() || userId.isEmpty()) {
            LogUtil.d(
                "TokenAuthenticatorInterceptor",
                "getUpdatedToken for empty: refreshTokenEmpty = ${refreshToken.isEmpty()},userId=$userId"
            )
            return null
        }
        val refreshTokenResp = refreshTokenApi.refreshAccessToken(
            RefreshTokenReq(
                refreshToken = refreshToken, userID = userId,
                registrationId = DataStoreUtils.getRegistrationId()
            )
        )
        LogUtil.d(
            "TokenAuthenticatorInterceptor",
            "getUpdatedToken: refreshTokenResp = ${refreshTokenResp.javaClass.simpleName}"
        )
        return refreshTokenResp
    }

    /**
     * Example: a Success whose data is null stores empty strings for both tokens and returns null.
     * An error response leaves storage untouched and also returns null.
     */
    suspend fun getAccessToken(): String? {
        val refreshTokenResp = getUpdatedToken() ?: return null
        val accessToken =
            refreshTokenResp.getOrNull()?.data?.accessToken
        val refreshToken =
            refreshTokenResp.getOrNull()?.data?.refreshToken
        Log.d(
            "TokenAuthenticatorInterceptor",
            "getAccessToken: refreshToken received = ${refreshToken != null}, accessToken received = ${accessToken != null}"
        )
        // Both tokens are overwritten only on a successful response; a failed call keeps the
        // stored tokens so a later refresh can try again.
        if (refreshTokenResp is ApiResponse.Success) {
            DataStoreUtils.setPWAccessToken(accessToken ?: "")
            DataStoreUtils.setPWRefreshToken(refreshToken ?: "")
        }
        return accessToken
    }
}
