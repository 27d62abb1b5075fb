/*
 * Closes the given activity when invoked, but only if the result code is 0. Any other code leaves
 * the activity open.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.appcompat.app.AppCompatActivity
import com.belderix.mx_lib_http.NetworkBasicResult

internal class ResultFinishAction(private val result: NetworkBasicResult, private val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() {
        if (result.code == 0) {
            activity.finish()
        }
    }
}
