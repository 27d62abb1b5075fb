/*
 * Draws small circular check boxes from SVG images, each as a stateless toggle: it shows an image
 * or outline for the checked value it is given and reports clicks through a callback. The caller
 * owns the state and must write the new value back for the view to change. PWCheckBox hands the
 * callback the negated value. PWProductCheckBox and PWStyleCheckBox hand it the current value and
 * leave the negation to the caller.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun PWCheckBox(modifier: Modifier = Modifier, state: State<Boolean> = remember { mutableStateOf(false) },
               onChecked:(check:Boolean) ->Unit){
    // A click reports the opposite of the current state, so false gives onChecked(true). The
    // default remembered state is never written here, so a box without a caller-supplied state
    // stays unchecked.
    if (state.value) {
        PWSVGImage(modifier = modifier.clip(CircleShape)
            .disableRippleClickable(onClick = {
                onChecked(!state.value)
            }),svgFileName = "icon_policy_checked.svg")
    }else{
        PWSVGImage(modifier = modifier.clip(CircleShape)
            .disableRippleClickable(onClick = { onChecked(!state.value) }), svgFileName = "icon_policy_unchecked.svg")
    }
}

@Composable
fun PWProductCheckBox(modifier: Modifier = Modifier,checked: Boolean = false, onChecked: (check: Boolean) -> Unit, svgFileName: String = "icon_product_checkbox.svg") {
    // When checked, the box shows the SVG at 21 dp. When unchecked, it draws an empty transparent
    // circular card with a 1 dp outline and zero elevation, so no shadow appears.
    if (checked) {
        PWSVGImage(
            modifier = modifier
                .size(21.dp)
                .clickable { onChecked(checked) },
            svgFileName = svgFileName
        )
    } else {
        Card(
            modifier = modifier
                .size(21.dp)
                .clip(CircleShape)
                .background(Color.Transparent,CircleShape)
                .clickable { onChecked(checked) },
            backgroundColor = Color.Transparent,
            border = if (!checked) BorderStroke(
                1.dp,
                color_FFCCCCCC
            ) else null,
            elevation = 0.dp,
            shape = CircleShape,
        ) {
        }
    }
}

@Composable
@Preview
fun PWProductCheckBoxPreview(){
    var check by remember{
        mutableStateOf(false)
    }

    Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.Center) {
        // The callback receives the current value, so it is negated before storing: tapping an
        // unchecked box passes false and sets check to true.
        PWProductCheckBox(checked = check, onChecked = {
            check = !it
        },svgFileName = "icon_style_checked.svg")
    }

}

/**
 * Style check box
 * @param modifier 修饰符
 * @param checked 选中状态
 * @param checkedSvgFileName 选中状态的SVG文件名
 * @param uncheckedSvgFileName 未选中状态的SVG文件名
 * @param onChecked 状态变化回调
 */
@Composable
fun PWStyleCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    checkedSvgFileName: String,
    uncheckedSvgFileName: String,
    onChecked: (check: Boolean) -> Unit
) {
    // One interaction source, kept across recompositions, serves both branches. With indication =
    // null, a click draws no ripple or highlight.
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }
    
    val baseModifier = modifier
        .size(21.dp)
    
    // The branches differ only in the SVG name. Both report the current checked value, not its
    // negation.
    if (checked) {
        PWSVGImage(
            modifier = baseModifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) { onChecked(checked) },
            svgFileName = checkedSvgFileName
        )
    } else {
        PWSVGImage(
            modifier = baseModifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) { onChecked(checked) },
            svgFileName = uncheckedSvgFileName
        )
    }
}

@Preview(heightDp = 375, widthDp = 375)
@Composable
fun PreviewPWCheckBox(){
    Box(modifier = Modifier
        .height(200.dp)
        .width(200.dp),contentAlignment = Alignment.Center){

        var check by remember {
            mutableStateOf(false)
        }
        // PWCheckBox adds no size modifier of its own, so the 14 dp square comes from this
        // modifier.
        PWCheckBox(modifier = Modifier
            .height(14.dp)
            .width(14.dp), state = remember { mutableStateOf(check) }) {
            // The value arrives already negated, so it is stored as is.
            check = it

        }
    }
}
