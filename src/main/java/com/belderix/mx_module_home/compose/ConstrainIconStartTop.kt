/*
 * Constraint block that pins an element to the parent's top-start corner, with a 12 dp inset from
 * the start edge and from the top.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

@Suppress("unused")
internal object ConstrainIconStartTop : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // Start follows layout direction, so in right-to-left layouts this inset is measured
            // from the right edge.
            start.linkTo(
                anchor = parent.start,
                margin = 12.dp
            )
            top.linkTo(
                anchor = parent.top,
                margin = 12.dp
            )
        }
    }
}
