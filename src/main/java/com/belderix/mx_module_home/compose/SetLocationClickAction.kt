/*
 * Wraps onSetLocation as a function object; each invoke calls it exactly once.
 */
package com.belderix.mx_module_home.compose

internal class SetLocationClickAction(private val onSetLocation: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSetLocation.invoke()
    }
}
