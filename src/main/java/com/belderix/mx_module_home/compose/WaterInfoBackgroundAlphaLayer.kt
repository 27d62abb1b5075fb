/*
 * Copies backgroundAlpha's current value into the layer alpha on each invocation, so the layer
 * shows whatever value the state holds then.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class WaterInfoBackgroundAlphaLayer(
    private val backgroundAlpha: MutableState<Float>,
) :
    (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.alpha = backgroundAlpha.value
    }
}
