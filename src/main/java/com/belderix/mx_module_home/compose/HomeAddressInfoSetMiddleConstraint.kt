/*
 * Sizes a child to the gap between two siblings, centered vertically in the parent, starting after
 * location and ending before addressSetting.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HomeAddressInfoSetMiddleConstraint(
    private val location: ConstrainedLayoutReference,
    private val addressSetting: ConstrainedLayoutReference,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerVerticallyTo(constrainScope.parent)
        constrainScope.start.linkTo(location.end, 12.dp)
        constrainScope.end.linkTo(addressSetting.start, 10.dp)
        // fillToConstraints makes the width run from location's end plus 12 dp to addressSetting's
        // start minus 10 dp.
        constrainScope.width = Dimension.fillToConstraints
    }
}
