/*
 * Pins an element flush to its parent's start edge with no margin and centres it vertically with
 * zero-margin top and bottom links; one shared instance is reused across compositions.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class VerifyCodeStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, 0.dp)
            top.linkTo(parent.top, 0.dp)
            bottom.linkTo(parent.bottom, 0.dp)
        }
    }

    companion object {
        val instance = VerifyCodeStartConstraints()
    }
}
