/*
 * Constraint block built per layout reference, which makes it a class rather than a shared object,
 * because its end edge follows another item instead of the parent. The start edge stays unlinked,
 * so the item's own width decides how far left it extends.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the item 7dp before the start of the given reference, centered vertically in the parent.
 */
internal class ConstrainLongInfoBeforeCopyIcon(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The end edge is tied to the reference's start, so the reference must also be constrained
        // in the same layout.
        constrainAs.end.linkTo(reference.start, margin = 7.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
