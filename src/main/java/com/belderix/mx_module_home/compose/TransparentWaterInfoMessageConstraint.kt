/*
 * Places a child against the messageCenter sibling instead of the parent, with its end 10 dp
 * inside messageCenter's end and its top 63 dp below messageCenter's bottom.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TransparentWaterInfoMessageConstraint(
    private val messageCenter: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(messageCenter.end, 10.dp)
        constrainScope.top.linkTo(messageCenter.bottom, 63.dp)
    }
}
