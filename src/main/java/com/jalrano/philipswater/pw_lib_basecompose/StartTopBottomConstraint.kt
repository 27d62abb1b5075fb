/*
 * Constraint block anchoring a widget to the parent's start, top and bottom, and setting its width
 * to fill the space those constraints give it.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object StartTopBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start); top.linkTo(parent.top); bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
