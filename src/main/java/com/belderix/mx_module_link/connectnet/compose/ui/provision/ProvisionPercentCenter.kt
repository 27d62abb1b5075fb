/*
 * Builds a shared constraint block that centers an element both horizontally and vertically within
 * the parent of its ConstraintLayout.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.constraintlayout.compose.ConstrainScope

private object ProvisionPercentCenter : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
