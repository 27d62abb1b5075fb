/*
 * Constraint block that centers an element horizontally and places it between the bottom of a
 * given product reference and the parent's bottom, with a 12 dp margin on each side.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

@Suppress("unused")
private class ConstrainBelowProductModel(
    private val productModel: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            centerHorizontallyTo(parent)
            top.linkTo(
                anchor = productModel.bottom,
                margin = 12.dp
            )
            // Because both top and bottom are linked, the element is centered vertically in the
            // gap between productModel's bottom and the parent's bottom.
            bottom.linkTo(
                anchor = parent.bottom,
                margin = 12.dp
            )
        }
    }
}
