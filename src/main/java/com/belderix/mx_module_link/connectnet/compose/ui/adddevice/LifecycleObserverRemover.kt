/*
 * Cleanup returned from a DisposableEffect: when the effect leaves composition or restarts, it
 * unregisters the given observer from the given lifecycle.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverRemover(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
