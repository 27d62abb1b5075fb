package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

// Settings-row composables: a checkable settings bar, and a settings row that
// shows a "NEW" badge and an info line when a new version is available.
@Composable
fun PWSettingsFunctionCheckedBar(
    modifier: Modifier = Modifier,
    functionName: String,
    isChecked: Boolean = false,
    onItemClick: () -> Unit
) {
    // The click handler is attached before padding, so the padded area also responds to taps.
    Row(
        modifier = modifier
            .clickable(onClick = onItemClick)
            .padding(startEndPaddingValues17),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PWText(
            modifier = Modifier
                .wrapContentHeight(),
            text = functionName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color181818ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center,
            )
        )
        // When unchecked, no icon is composed, so with SpaceBetween the name sits alone at the
        // start and the row keeps its height from the text.
        if (isChecked) {
            PWSVGImage(
                modifier = Modifier.size(20.dp),
                name = "icon_checked.svg"
            )
        }
    }
}
/**
 * The fixed 60.dp height gives every settings row the same size whether or not the badge is shown.
 */
@Composable
fun PWSettingsFunctionNewVersion(modifier: Modifier = Modifier, hasNewVersion: State<Boolean>,functionName: String,infoText: String,
    onItemClick: () -> Unit
) {
    // Reading hasNewVersion.value inside content makes this block recompose when the state
    // changes, adding or removing the badge and info text without the caller passing a new value.
    ConstraintLayout(
        modifier = modifier
            .height(60.dp)
            .clickable(onClick = onItemClick),
        content = {
            val (functionNameRef,newVersionNameRef,newFlagRef,arrowIconRef) = createRefs()
            PWText(
                modifier = Modifier
                    .wrapContentHeight()
                    // 制定约束规则--对齐父布局左边约束
                    .constrainAs(functionNameRef, ConstrainStartToParentStartThird),
                text = functionName,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                )
            )

            if (hasNewVersion.value) {
                // The badge is chained to the info text and the info text to the arrow, so the row
                // builds right-to-left from the arrow; the arrow is placed whether or not the
                // badge shows, which keeps it fixed at the end.
                PWText(
                    modifier = Modifier
                        .width(34.dp)
                        .height(20.dp)
                        .clip(roundedCornerShape13)
                        .background(color_FFFF3B30, roundedCornerShape13)
                        .constrainAs(newFlagRef, ConstrainEndToStartOf12dp(newVersionNameRef)),
                    text = "NEW",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight(500),
                    )
                )
                // Only composed when hasNewVersion is true, so infoText is never shown without the
                // badge, and the badge's constraint always has this reference to attach to.
                PWText(
                    modifier = Modifier
                        .wrapContentHeight()
                        .constrainAs(newVersionNameRef, ConstrainEndToStartOf7dpFourth(arrowIconRef)),
                    text = infoText,
                    style = TextStyle(
                        color = color_FF999999,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
            PWSVGImage(
                modifier = Modifier
                    .size(14.dp)
                    .constrainAs(arrowIconRef, ConstrainEndToParentEndThird),
                name = "icon_next_arrow.svg"
            )
        })
}
