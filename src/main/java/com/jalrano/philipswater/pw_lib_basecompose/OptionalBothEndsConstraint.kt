/*
 * Constraint block that fits a widget between two optional neighbours. Its end meets firstRef's
 * start, or the parent's end when the first composable is null. Its start meets secondRef's end,
 * or the parent's start when the second composable is null. The composables are only checked for
 * null and never invoked here, so both references must be passed even when their slot is empty.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

private class OptionalBothEndsConstraint(
    private val first: @Composable (ConstraintLayoutScope.(Modifier) -> Unit)?,
    private val firstRef: ConstrainedLayoutReference,
    private val second: @Composable (ConstraintLayoutScope.(Modifier) -> Unit)?,
    private val secondRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            if (first == null) end.linkTo(parent.end)
            else end.linkTo(firstRef.start)
            if (second == null) start.linkTo(parent.start)
            else start.linkTo(secondRef.end)
            top.linkTo(parent.top); bottom.linkTo(parent.bottom)
            // For example, with first set and second null, the width fills the span from the
            // parent's start to firstRef's start.
            width = Dimension.fillToConstraints
        }
    }
}
