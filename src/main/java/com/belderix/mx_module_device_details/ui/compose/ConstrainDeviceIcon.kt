/*
 * Constraint block that places an item 10.dp after the deviceIcon's end, ends it at the edit
 * item's start, and sets it 27.dp below the parent's top.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainDeviceIcon(private val deviceIcon: ConstrainedLayoutReference, private val edit: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.linkTo(deviceIcon.end, edit.start, 10.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, 27.dp)
        // fillToConstraints makes the width span the gap between the two anchors.
        constrainAs.width = Dimension.fillToConstraints
    }
}
