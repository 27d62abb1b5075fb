/*
 * Stateless constrainAs block shared as a single object; the start edge gets no link, so the
 * item's own width decides where its left side lands.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the end edge 17dp in from the parent's end and centers the item vertically in the parent.
 */
internal object ConstrainArrowToParentEnd : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 17.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
