/*
 * Shared stateless constraint block that pins an element's end 17 dp inside the parent's end and
 * centres it vertically between the parent's top and bottom.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ConstrainEndToParent private constructor() : (ConstrainScope) -> Unit {

    companion object {
        val instance = ConstrainEndToParent()
    }

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 17.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
