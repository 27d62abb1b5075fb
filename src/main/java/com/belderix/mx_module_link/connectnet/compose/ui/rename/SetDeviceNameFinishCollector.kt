/*
 * Closes the hosting activity when a collected Boolean flow emits true; false is ignored.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.rename

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.flow.FlowCollector

internal class SetDeviceNameFinishCollector(private val context: Context):FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The context must be an AppCompatActivity, or the cast throws.
        if (value){
            (context as AppCompatActivity).finish()
        }
    }

}
