/*
 * Builds a constraint block, usable where a `ConstrainScope` lambda is expected, that places an
 * element just after the percent text's end. It also sets the element's top 15 dp below that
 * text's top.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PercentTextLink(private val percentText: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(percentText.end)
        constrainScope.top.linkTo(percentText.top, margin = 15.dp)
    }
}
