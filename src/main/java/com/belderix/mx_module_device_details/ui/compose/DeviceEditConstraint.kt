/*
 * Pins the edit icon 16dp in from the parent's end and 34dp down from its top, with no links to
 * the other elements.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object DeviceEditConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end, 16.dp)
        constrainScope.top.linkTo(constrainScope.parent.top, 34.dp)
    }
}
