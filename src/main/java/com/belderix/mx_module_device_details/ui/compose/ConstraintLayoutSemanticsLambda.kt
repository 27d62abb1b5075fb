/*
 * Registers the Measurer as the design-info provider in a node's semantics, so tooling can query
 * the constraint layout's design information through it.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class ConstraintLayoutSemanticsLambda(private val measurer: Measurer) :
 Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
