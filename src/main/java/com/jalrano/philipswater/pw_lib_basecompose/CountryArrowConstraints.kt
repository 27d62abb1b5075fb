/*
 * Pins an element 17 dp in from its parent's end edge and centres it vertically with zero-margin
 * top and bottom links; one shared instance is reused.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class CountryArrowConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end, 17.dp)
            top.linkTo(parent.top, 0.dp)
            bottom.linkTo(parent.bottom, 0.dp)
        }
    }

    companion object {
        val instance = CountryArrowConstraints()
    }
}
