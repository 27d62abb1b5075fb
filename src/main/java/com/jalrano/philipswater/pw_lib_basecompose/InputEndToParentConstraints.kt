/*
 * Anchors an element's end 17 dp inside the parent's end and centres it vertically with
 * zero-margin top and bottom links, using the same rules as CountryArrowConstraints through one
 * shared instance.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class InputEndToParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end, 17.dp)
            top.linkTo(parent.top, 0.dp)
            bottom.linkTo(parent.bottom, 0.dp)
        }
    }

    companion object {
        val instance = InputEndToParentConstraints()
    }
}
