/*
 * Shares one constrain block anchoring a child to the parent's end, vertically centered, width
 * filling its constraints.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object EndAnchorConstraint {
    val instance: ConstrainScope.() -> Unit = {
        end.linkTo(parent.end)
        centerVerticallyTo(parent)
        width = Dimension.fillToConstraints
    }
}
