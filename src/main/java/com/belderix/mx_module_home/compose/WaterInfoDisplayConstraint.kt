/*
 * Anchors a child to the parent's top-start corner, with no margin on either edge.
 */
package com.belderix.mx_module_home.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object WaterInfoDisplayConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
