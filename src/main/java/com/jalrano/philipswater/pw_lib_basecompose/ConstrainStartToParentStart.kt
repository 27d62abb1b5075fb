/*
 * Pins a composable 17dp in from the parent's start, mirroring ConstrainEndToParentEnd's 17dp end
 * margin.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/** Start at parent start + 17dp; top/bottom to parent. */
object ConstrainStartToParentStart : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, 17.dp)
        // With top and bottom both tied to the parent, it stays vertically centred.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
