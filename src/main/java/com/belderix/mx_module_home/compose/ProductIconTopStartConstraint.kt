/*
 * Constraint block that sets an item 16dp below the parent's top and to the right of a product
 * icon.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ProductIconTopStartConstraint(private val productIcon: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(parent.top, 16.dp)
            // The 24dp gap counts from the icon's end edge, so the item follows the icon
            // horizontally.
            start.linkTo(productIcon.end, 24.dp)
        }
    }
}
