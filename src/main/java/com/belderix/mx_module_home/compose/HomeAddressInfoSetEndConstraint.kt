/*
 * Pins a ConstraintLayout child to the parent's vertical center and to its end edge, with a 10 dp
 * inset from that end.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object HomeAddressInfoSetEndConstraint : (ConstrainScope) -> Unit {
        override fun invoke(constrainScope: ConstrainScope) {
            constrainScope.centerVerticallyTo(constrainScope.parent)
            constrainScope.end.linkTo(constrainScope.parent.end, 10.dp)
        }
    }
