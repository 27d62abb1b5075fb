/*
 * Constraint block that ends an element 7 dp before the start of a given anchor reference.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainEndToAnchor(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(reference.start, margin = 7.dp)
        // Top and bottom both link to the parent, so the element sits vertically centred.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
