package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/** End at parent end with a 17dp margin; top/bottom to parent. */
object ConstrainEndToParentEnd : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The 17dp margin applies only to end; top and bottom links center the item vertically.
        constrainAs.end.linkTo(constrainAs.parent.end, 17.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
