/*
 * Pins an element 17 dp in from its parent's start edge, mirroring the arrow's end margin, and
 * centres it vertically with zero-margin top and bottom links; one shared instance is reused.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class CountryTextConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, 17.dp)
            top.linkTo(parent.top, 0.dp)
            bottom.linkTo(parent.bottom, 0.dp)
        }
    }

    companion object {
        val instance = CountryTextConstraints()
    }
}
