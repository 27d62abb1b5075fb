/*
 * Draws a toggle switch: a clickable 40×24 dp area holding a rounded track and a white circular
 * thumb with a shadow. The switch holds no state of its own. A tap reports the opposite of
 * isChecked through onValueChange, and the caller must pass the new value back for the track
 * colour and thumb position to change.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun PWSwitchBar(
    isChecked: Boolean,
    onValueChange: (Boolean) -> Unit
){
    // Remembered so recomposition keeps the same source; with indication null, taps draw no
    // ripple.
    val interactionSource =  remember {
        MutableInteractionSource()
    }
    // A tap anywhere in the 40×24 dp area sends the negated value, for example isChecked false
    // calls onValueChange(true).
    val modifier = Modifier
        .width(40.dp)
        .height(24.dp)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                onValueChange(
                   !isChecked
                )
            })
    ConstraintLayout(
        modifier = modifier
    ) {
        val (tvText, tvTitle) = createRefs()
        Box(
            modifier = Modifier
                .width(36.dp)
                .height(16.dp)
                .clip(roundedCornerShape8)
                .background(
                    if (isChecked) {
                        // The theme colour marks the checked state; the other palette colour marks
                        // unchecked.
                        MaterialTheme.pwAppColors.themeColor
                    } else {
                        MaterialTheme.pwAppColors.colorDDDDDDTo555555
                    },
                )
                .constrainAs(tvText, FillParentConstraint)
        ) {}
        // The remember keyed on isChecked rebuilds the constraint only when the state flips. The
        // thumb jumps with no animation between x = 0 and x = 16 dp (40 − 24), centred vertically.
        Box(
            modifier = Modifier
                .width(24.dp)
                .height(24.dp)
                .coloredShadow(
                    alpha = 0.15f,
                    borderRadius = 24.dp,
                    shadowRadius = 5.dp,
                )
                .clip(CircleShape)
                .background(
                    Color.White,
                    CircleShape
                )
                .constrainAs(tvTitle, remember(isChecked) { ThumbPositionConstraint(isChecked) })
        ) {}
    }
}

@Preview
@Composable
fun PWSwitchBarPreview(){
    // The preview holds the state itself so taps toggle the switch.
    val checked = remember { mutableStateOf(false) }
    PWSwitchBar(checked.value) {
        checked.value = it
    }
}
