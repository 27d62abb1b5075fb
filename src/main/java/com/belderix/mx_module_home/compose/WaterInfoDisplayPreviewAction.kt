/*
 * A no-op action that ignores invocation and returns Unit.
 */
package com.belderix.mx_module_home.compose

internal object WaterInfoDisplayPreviewAction : () -> Unit {
    override fun invoke() = Unit
}
