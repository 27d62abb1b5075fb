/*
 * Forwards each lifecycle event to the handler held in a Compose State, reading it on every event
 * so that a replaced handler applies without re-registering.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.adddevice

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleEventForwarder(
    val eventHandler: State<(LifecycleOwner, Lifecycle.Event) -> Unit>
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        eventHandler.value.invoke(owner, event)
    }
}
