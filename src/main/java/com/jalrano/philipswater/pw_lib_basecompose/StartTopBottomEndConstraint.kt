/*
 * Constraint block that anchors a widget to the parent's start, top and bottom, and sets its width
 * to fill the space its constraints allow. It takes the same two optional composables and two
 * references as the both-ends block. The composables are only checked for null and are never
 * invoked here. The references serve only as horizontal anchors for the widget's end.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

private class StartTopBottomEndConstraint(
    private val first: @Composable (ConstraintLayoutScope.(Modifier) -> Unit)?,
    private val firstRef: ConstrainedLayoutReference,
    private val second: @Composable (ConstraintLayoutScope.(Modifier) -> Unit)?,
    private val secondRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start); top.linkTo(parent.top); bottom.linkTo(parent.bottom)
            if (first == null) end.linkTo(firstRef.start)
            if (second == null) end.linkTo(secondRef.start)
            width = Dimension.fillToConstraints
        }
    }
}
