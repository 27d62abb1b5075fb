/*
 * Receives broadcasts, logs each one with its context and returns at once when the context is
 * null; otherwise it launches a coroutine on GlobalScope.
 */
package com.belderix.mx_lib_base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PWNetworkChangeReceiver : BroadcastReceiver() {


    companion object {
        const val TAG = "PWNetworkChangeReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent) {
        Log.d(TAG, "onReceive: context = $context")
        // The override allows a null context, and a null one ends handling before any coroutine
        // starts.
        if (context == null) {
            return
        }
        GlobalScope.launch {
        }
    }
}
