/*
 * Constraint block that places a widget between the parent's start and another reference's start,
 * centred vertically within the parent.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class CenterVerticallyConstraint(
    private val other: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start); end.linkTo(other.start); centerVerticallyTo(parent)
            // fillToConstraints stretches the width across the whole gap, from the parent's start
            // to the other reference's start.
            width = Dimension.fillToConstraints
        }
    }
}
