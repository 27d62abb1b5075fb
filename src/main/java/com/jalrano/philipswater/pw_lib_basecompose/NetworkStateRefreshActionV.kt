/*
 * Runs the given refresh and then records in mutable Compose state whether a network is available.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belderix.mx_lib_utils.util.NetworkUtil

internal class NetworkStateRefreshActionV(
    private val onRefresh: () -> Unit,
    private val context: Context,
    private val hasNetwork: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Availability is read only after the refresh returns, so a throwing refresh skips it.
        onRefresh()
        hasNetwork.value = NetworkUtil.isNetworkAvailable(context)
    }
}
