/*
 * Constraint block that vertically centers an item in its parent and places it just after a
 * referenced picture.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class DeviceInfoPictureStartConstraint(private val deviceInfoPicture: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            centerVerticallyTo(parent)
            // The 2dp gap is measured from the picture's end edge.
            start.linkTo(deviceInfoPicture.end, 2.dp)
        }
    }
}
