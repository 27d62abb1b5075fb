/*
 * Positions the bind-time text in a constraint layout: it starts 10dp after the icon's end, sits
 * 8dp below the device name, and keeps 31dp from the parent's bottom.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BindTimeConstraint(
    private val deviceIcon: ConstrainedLayoutReference,
    private val deviceName: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(deviceIcon.end, 10.dp)
        constrainScope.top.linkTo(deviceName.bottom, 8.dp)
        // Because both top and bottom are linked, the text is centred between those two anchors if
        // there is extra vertical room.
        constrainScope.bottom.linkTo(constrainScope.parent.bottom, 31.dp)
    }
}
