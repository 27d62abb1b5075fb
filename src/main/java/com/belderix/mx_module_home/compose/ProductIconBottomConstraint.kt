/*
 * Constraint block that places an item below the given product icon, within the parent's bottom.
 */
package com.belderix.mx_module_home.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ProductIconBottomConstraint(private val productIcon: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(productIcon.bottom)
            // With top and bottom both linked and no bias set, the item is centered in that span.
            bottom.linkTo(parent.bottom)
        }
    }
}
