/*
 * Constraint block that centers an element horizontally in its parent and pins its top 18 dp below
 * the parent's top, leaving its bottom free.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainCenterTop : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            centerHorizontallyTo(parent)
            top.linkTo(
                parent.top, margin = 18.dp
            )
        }
    }
}
