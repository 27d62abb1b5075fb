package com.jalrano.philipswater.pw_lib_basecompose

import androidx.constraintlayout.compose.ConstrainScope

// Pins the thumb to the start when unchecked and to the end when checked.
internal class ThumbPositionConstraint(private val checked: Boolean): (ConstrainScope) -> Unit{
    /**
     * With only one horizontal link, the thumb sits flush at that edge and shifts 16 dp (40 minus
     * 24) when toggled.
     */
    override fun invoke(requestAs: ConstrainScope) {
        if (!checked){
            requestAs.start.linkTo(requestAs.parent.start)
        }else{
            requestAs.end.linkTo(requestAs.parent.end)
        }
        // Top and bottom links centre the thumb vertically.
        requestAs.top.linkTo(requestAs.parent.top)
        requestAs.bottom.linkTo(requestAs.parent.bottom)
    }
}
