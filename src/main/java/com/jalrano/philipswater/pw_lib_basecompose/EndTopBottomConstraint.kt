/*
 * Constraint block pinning a widget to the parent's end, top and bottom, with its width set to
 * fill the space its constraints allow.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object EndTopBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(parent.end); top.linkTo(parent.top); bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
