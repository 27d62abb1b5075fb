/*
 * Centers a ConstraintLayout child vertically in its parent and anchors its start edge 17 dp in
 * from the parent's start.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object HomeAddressInfoSetStartConstraint :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerVerticallyTo(constrainScope.parent)
        constrainScope.start.linkTo(constrainScope.parent.start, 17.dp)
    }
}
