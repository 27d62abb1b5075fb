/*
 * Global shared flow for token-expiry results; with no replay, late collectors miss past
 * emissions.
 */
package com.belderix.mx_lib_http

import kotlinx.coroutines.flow.MutableSharedFlow

object NetworkResultUtils {
    val tokenExpireFlow = MutableSharedFlow<NetworkBasicResult>(replay = 0)
}
