/*
 * Stateless constrainAs block shared as a single object; the end edge gets no link, so the item's
 * own width decides how far right it reaches from the 17dp start.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the start edge 17dp in from the parent's start and centers the item vertically in the
 * parent.
 */
internal object ConstrainCopyBarNameToParentStart : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 17.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
