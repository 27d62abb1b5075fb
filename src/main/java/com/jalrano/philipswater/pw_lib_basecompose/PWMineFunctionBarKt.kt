/*
 * Builds the row bars used on settings and info screens. Each bar puts a label at the start,
 * places optional info text or an icon toward the end, and hands taps to the caller's onItemClick.
 * The Row-based bars push trailing content to the end with a weighted child. The ConstraintLayout
 * bars create refs and chain each item to its neighbour. The only state read is hasNewVersion,
 * whose value decides whether the badge and version text are composed, and the two previews render
 * sample instances.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.background
import androidx.compose.runtime.State
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.res.stringResource

/**
 * Only the info text is clickable, not the whole row, so when infoText is empty nothing is
 * composed to receive a tap and onItemClick can never fire. The default style reads MaterialTheme,
 * which works only because default arguments of a composable are evaluated inside composition.
 */
@Composable
fun PWDeviceBoundUserInfoBar(
    modifier: Modifier = Modifier,
    functionName: String,
    infoText: String,
    style: TextStyle = TextStyle(
        color = MaterialTheme.pwAppColors.themeColor,
        fontSize = 16.sp,
        fontFamily = PWFontFamily,
        fontWeight = FontWeight(400)
    ),
    onItemClick: () -> Unit
) {
    // The padding is chained onto the caller's modifier, so any size the caller sets includes this
    // horizontal padding.
    Row(
        modifier = modifier.padding(startEndPaddingValues17),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        PWText(
            modifier = Modifier.fillMaxHeight(),
            text = functionName, style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontFamily = PWFontFamily,
                fontWeight = FontWeight(500)
            )
        )

        // Row measures the unweighted name and info text first, then gives this spacer whatever
        // width is left. That pushes the info text to the end, and the spacer shrinks to zero when
        // the two texts already fill the row.
        Spacer(modifier = Modifier.weight(1.0f))
        if (infoText.isNotEmpty()) {
            PWText(
                modifier = Modifier
                    .wrapContentHeight()
                    .clickable {
                        onItemClick.invoke()
                    },
                text = infoText,
                style = style,
            )

        }
    }
}

@Composable
fun PWFunctionBarWithCopy(
    modifier: Modifier = Modifier,
    functionName: String,
    infoText: String,
    onItemClick: () -> Unit
) {
    // The height is fixed at 60dp whatever the caller passes. Only the copy icon reacts to taps.
    ConstraintLayout(
        modifier = modifier
            .height(60.dp)
    ) {
        // The three refs come from one createRefs call, and each is bound by exactly one
        // constrainAs below. The info text is placed relative to ivCopy, so the icon's constraints
        // set where the text ends up.
        val (txtFunctionName, tvInfo, ivCopy) = createRefs()
        PWText(
            text = functionName,
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(txtFunctionName) {
                    ConstrainCopyBarNameToParentStart
                },
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontFamily = PWFontFamily,
                fontWeight = FontWeight(500)
            )
        )

        // Long info text gets a fixed width so it wraps onto a second line
        val infoModifier = if (infoText.length>20)
        {
            // Boundary example: a 21-character string takes this 150dp branch, while exactly 20
            // characters takes the natural-width branch. String.length counts UTF-16 units, so 20
            // CJK characters still count as short.
            Modifier
                .width(150.dp)
                .wrapContentHeight()
                .constrainAs(tvInfo) {
                    ConstrainLongInfoBeforeCopyIcon(ivCopy)
                }
        }else
        {
            Modifier
                .wrapContentHeight()
                .constrainAs(tvInfo) {
                    ConstrainShortInfoBeforeCopyIcon(ivCopy)
                }
        }
        // With maxLines = 2, text that needs more than two lines at 150dp is cut off.
        // TextAlign.Right keeps the wrapped lines flush against the copy icon.
        PWText(
            text = infoText,
            modifier = infoModifier,
            style = TextStyle(
                color = color_FF999999,
                fontSize = 16.sp,
                fontFamily = PWFontFamily,
                fontWeight = FontWeight(400)
            ),
            textAlign = TextAlign.Right, alignment = Alignment.CenterEnd, maxLines = 2
        )
        // clickable comes after size(14.dp), so the tap target is only the 14dp icon.
        PWSVGImage(
            modifier = Modifier
                .size(14.dp)
                .constrainAs(ivCopy) {
                    ConstrainCopyIconToParentEnd
                }
                .clickable {
                    // This writes to standard output on every tap, before the caller's callback
                    // runs.
                    println("ivCopy Click")
                    onItemClick.invoke()
                },
            svgFileName = "icon_copy.svg"
        )
    }
}

// Settings-row composables: a checkable settings bar, and a settings row that
// shows a "NEW" badge and an info line when a new version is available.
@Composable
fun PWSettingsFunctionCheckedBar(
    modifier: Modifier = Modifier,
    functionName: String,
    isChecked: Boolean = false,
    onItemClick: () -> Unit
) {
    // clickable is applied before padding, so the 17dp side padding is part of the tap area and
    // the whole row responds.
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
        // When isChecked is false the name is the only child, and SpaceBetween then leaves it at
        // the start.
        if (isChecked) {
            PWSVGImage(
                modifier = Modifier.size(20.dp),
                svgFileName = "icon_checked.svg"
            )
        }
    }
}
@Composable
fun PWSettingsFunctionNewVersion(modifier: Modifier = Modifier, hasNewVersion: State<Boolean>,functionName: String,infoText: String,
    onItemClick: () -> Unit
) {
    // The whole 60dp layout is clickable, including the badge and the arrow.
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
                    .constrainAs(functionNameRef, ConstrainSettingNameToParentStart),
                text = functionName,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                )
            )

            if (hasNewVersion.value) {
                // This runs only while hasNewVersion.value is true. Reading the State during
                // composition means flipping it recomposes the bar, adding or removing both the
                // badge and the version text together. clip and background use the same 13 shape,
                // so the red fill and the hit area share the rounded outline.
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
                // This completes a chain from the end: the arrow is pinned to the parent, this
                // text sits before the arrow, and the badge sits 12dp before this text. If the
                // text is missing, the badge has nothing to anchor to, which is why both share the
                // same if.
                PWText(
                    modifier = Modifier
                        .wrapContentHeight()
                        .constrainAs(newVersionNameRef, ConstrainVersionInfoBeforeArrow(arrowIconRef)),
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
                    .constrainAs(arrowIconRef, ConstrainArrowToParentEnd),
                svgFileName = "icon_next_arrow.svg"
            )
        })
}

/**
 * The preview uses remember so the true State survives recomposition. The arguments after the
 * named modifier are positional, in declaration order, and the trailing empty lambda is
 * onItemClick.
 */
@Preview
@Composable
fun PreviewPWSettingsFunctionNewVersion() {
    PWSettingsFunctionNewVersion(
        modifier = Modifier.fillMaxWidth(),
        remember { mutableStateOf(true) },
        "版本更新",
        "有新版本"
    ) { }
}

/**
 * Checking affects two things: the label switches to the theme colour, and the trailing icon
 * appears. A null iconName is turned into a string by orEmpty before it reaches PWSVGImage.
 */
@Composable
fun RoomInfoBar(
    modifier: Modifier,
    infoText: String,
    isChecked: Boolean,
    iconName: String? = "icon_checked.svg",
    onItemClick: () -> Unit,
) {
    // clip and background share roundedCornerShape12, so the ripple from clickable stays inside
    // the rounded corners.
    Row(
        modifier = modifier
            .clip(roundedCornerShape12)
            .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape12)
            .clickable {
                onItemClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
        // weight(1f) lets the label take all width left after the trailing Row, which keeps the
        // icon at the far end. maxLines = 1 truncates long labels instead of growing the row.
        PWText(
            modifier = Modifier
                .weight(1f)
                .padding(start = 17.dp),
            text = infoText,
            style = TextStyle(
                color = if (isChecked) MaterialTheme.pwAppColors.themeColor else MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center
            ),
            alignment = Alignment.CenterStart,
            maxLines = 1
        )
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight()
                .background(Color.Transparent),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // When unchecked, this inner Row has no children and wraps to zero width, so the label
            // spans the full bar.
            if (isChecked) {
                PWSVGImage(
                    modifier = Modifier.size(21.dp),
                    svgFileName = iconName.orEmpty(),
                )
                // The 14dp spacer keeps the icon off the rounded right edge.
                Spacer(modifier = Modifier.width(14.dp))
            }
        }
    }
}

// The room info bar composables with their preview. The bar below
// uses this member declared elsewhere in the same file:
// fun RoomInfoBar(modifier: Modifier, infoText: String, showIcon: Boolean, iconName: String?, onItemClick: () -> Unit)
@Composable
fun RoomInfoBarNextArrow(
    modifier: Modifier,
    infoText: String,
    showIcon: Boolean,
    iconName: String? = "icon_next_arrow.svg",
    onItemClick: () -> Unit,
) {

    // Same layout as RoomInfoBar, except the label colour never changes and the 14dp icon depends
    // only on showIcon.
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clip(roundedCornerShape12)
            .background(color = MaterialTheme.colorScheme.onBackground,
                shape = roundedCornerShape12)
            .clickable {
                onItemClick()
            }
    ) {
        PWText(
            Modifier
                .weight(1f)
                .padding(start = 17.dp),
            text = infoText,
            style = TextStyle(
                fontWeight = FontWeight(500),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF
            ),
            alignment = Alignment.CenterStart,
            maxLines = 1
        )
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight()
                .background(
                    color = Color.Transparent
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // With showIcon false, the inner Row is empty and takes no width, as in RoomInfoBar.
            if (showIcon) {
                PWSVGImage(
                    modifier = Modifier.size(14.dp),
                    svgFileName = iconName.orEmpty() // 动态设置图片路径
                )
                Spacer(modifier = Modifier.width(14.dp))
            }
        }
    }
}

@Preview
@Composable
fun RoomInfoBarPreview() {
    // The bar sets no height of its own, so the preview supplies 60dp. stringResource works here
    // because it runs inside composition.
    RoomInfoBarNextArrow(
        modifier =  Modifier
            .fillMaxWidth()
            .height(60.dp),
        onItemClick = {},
        infoText = stringResource(id = R.string.cancel),
        showIcon = true
    )
}
