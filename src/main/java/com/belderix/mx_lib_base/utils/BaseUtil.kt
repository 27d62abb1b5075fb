/*
 * Runs a given block on the main dispatcher through GlobalScope without waiting for it.
 */
package com.belderix.mx_lib_base.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BaseUtil {
    fun runUI(executeFunc: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            executeFunc()
        }
    }
}
