/*
 * Constraint block that pins an item 20.dp from the parent's start and centres it vertically in
 * the parent.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainDeviceName : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, 20.dp)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
