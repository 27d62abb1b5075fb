/*
 * Shared stateless constraint block that pins an element's start 17 dp inside the parent's start;
 * linking top and bottom to the parent centres it vertically.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ConstrainStartToParent private constructor() : (ConstrainScope) -> Unit {

    companion object {
        val instance = ConstrainStartToParent()
    }

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 17.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
