/*
 * Takes the item it sits before as a constructor reference, so each reference needs a new
 * instance; with the start edge unlinked, a wider item reaches further left from the 7dp gap.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the item 7dp before the start of the given reference, centered vertically in the parent.
 */
internal class ConstrainVersionInfoBeforeArrow(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(reference.start, margin = 7.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
