/*
 * Anchors an element's end 17 dp before the start of a referenced sibling and centres it
 * vertically against the parent. Because each object holds its own reference, it has no shared
 * instance.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class InputEndToReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(anchor = reference.start, margin = 17.dp)
            top.linkTo(parent.top, 0.dp)
            bottom.linkTo(parent.bottom, 0.dp)
        }
    }
}
