/*
 * Constraint block that anchors an element's bottom to the parent's bottom and links its start and
 * end to the parent's sides, which centers it horizontally; its top is left unconstrained.
 */
package com.belderix.mx_module_home.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainStartEndBottom : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(
                anchor = parent.start
            )
            end.linkTo(
                anchor = parent.end
            )
            bottom.linkTo(
                anchor = parent.bottom
            )
        }
    }
}
