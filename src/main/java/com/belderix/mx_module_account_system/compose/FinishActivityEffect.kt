/*
 * Wraps a Context so that invoking this effect from a coroutine finishes the Activity that the
 * Context refers to.
 */
package com.belderix.mx_module_account_system.compose

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.CoroutineScope

internal class FinishActivityEffect(private val context: Context) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException unless the context is an AppCompatActivity, so the
        // effect must be built from such an Activity.
        val activity = context as AppCompatActivity
        // 关闭当前 Activity
        activity.finish()
    }
}
