/*
 * Constraint block that links each edge of an element to the matching parent edge, so the element
 * is centered both horizontally and vertically in the parent.
 */
package com.belderix.mx_module_home.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainFillParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            centerHorizontallyTo(parent)
            start.linkTo(
                anchor = parent.start
            )
            top.linkTo(
                anchor = parent.top
            )
            end.linkTo(
                anchor = parent.end
            )
            // With top and bottom both linked, the element fills the height only when its height
            // is set to fill constraints; otherwise it is centered.
            bottom.linkTo(
                anchor = parent.bottom
            )
        }
    }
}
