/*
 * Constraint block linking all four edges of a widget to the matching edges of its parent; it sets
 * no width or height, so it leaves both as they are.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraint: (ConstrainScope) -> Unit{
    override fun invoke(requestAs: ConstrainScope) {
            requestAs.start.linkTo(requestAs.parent.start)
            requestAs.end.linkTo(requestAs.parent.end)
            requestAs.top.linkTo(requestAs.parent.top)
            requestAs.bottom.linkTo(requestAs.parent.bottom)
    }
}
