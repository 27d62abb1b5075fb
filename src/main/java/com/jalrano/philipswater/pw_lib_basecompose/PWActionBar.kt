/*
 * Builds a set of top navigation bars for Compose screens. Each bar hands three slot lambdas
 * (left, middle, right) to PWLeftMiddleRightMiddleRow, and each lambda receives a Modifier that it
 * chains into its own content. In every bar the left slot shows a back icon with optional text and
 * calls onLeftBtnClick, and the middle slot shows a title. The bars differ only in the right slot:
 * a text button, a set-read icon shown on condition, a switch label, a search icon, or themed text
 * on a transparent background. Two preview functions render bars using no-op callbacks.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 返回/文本/文本
 */
@Composable
fun PWActionBar(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.background),
    leftText: String = "",
    onLeftBtnClick: () -> Unit,
    middleText: String = "",
    rightText: String = "",
    onRightBtnClick: () -> Unit
) {
    // remember keeps one MutableInteractionSource across recompositions, so the click tracking is
    // not recreated on every frame. The delegated var is never reassigned here. Passing it with a
    // null indication means the clickable draws no press feedback.
    var backInteractionSource by remember { mutableStateOf(MutableInteractionSource()) }
    // Built inside composition because it reads MaterialTheme.pwAppColors. The title uses weight
    // 600 and PWFontFamily, while the side texts use weight 400 and the default font family.
    val textMiddleTextStyle = TextStyle(
        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
        fontSize = 17.sp,
        fontWeight = FontWeight(600),
        fontFamily  = PWFontFamily
    )
    // Inside each slot lambda, the name modifier refers to the slot's own parameter, not the bar's
    // modifier. Edits inside the lambdas therefore never touch the outer fillMaxWidth/background
    // chain.
    PWLeftMiddleRightMiddleRow(modifier = modifier,
        leftContent = { modifier ->
            Row(
                modifier=modifier
                .clickable(backInteractionSource,
                    null,
                    onClick = { onLeftBtnClick() }),
                verticalAlignment = Alignment.CenterVertically) {
                // The back icon is always shown. Only the text beside it is optional.
                PWSVGImage(Modifier.size(24.dp), "icon_back.svg")
                // The unbraced if guards only the PWText call. With an empty leftText the Row
                // holds just the icon, and the whole Row stays clickable.
                if (leftText.isNotEmpty())
                PWText(
                    modifier =  Modifier.height(24.dp),
                    text=leftText,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
        },
        middleContent = { modifier ->
            PWText(
                modifier = Modifier
                    .wrapContentHeight()
                    .then(modifier),
                middleText,textMiddleTextStyle
            )
        },
        rightContent = { modifier ->
            PWText(
                modifier =  Modifier
                    .height(35.dp)
                    .then(modifier)
                    .disableRippleClickable {
                        // The 35dp-high text area is composed and receives clicks even when
                        // rightText is empty.
                        onRightBtnClick()
                    },
                text=rightText,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 17.sp,
                    fontWeight = FontWeight(400),
                )
            )

        }
    )
}

/**
 * 返回/文本/图标
 */
@Composable
fun PWSetReadActionBar(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.background),
    leftText: String = "",
    state: State<Boolean> = remember { mutableStateOf(false) },
    onLeftBtnClick: () -> Unit,
    middleText: String = "",
    onRightBtnClick: () -> Unit
) {
    // This one remembered source is passed to both the back Row and the set-read icon Row, so
    // interactions from both clickables are reported on the same source.
    var backInteractionSource by remember { mutableStateOf(MutableInteractionSource()) }
    val textMiddleTextStyle = TextStyle(
        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
        fontSize = 17.sp,
        fontWeight = FontWeight(600),
        fontFamily  = PWFontFamily
    )
    // The modifier is passed through unchanged. A caller-supplied modifier replaces the default
    // completely, so it drops fillMaxWidth and the background unless the caller adds them again.
    PWLeftMiddleRightMiddleRow(
        modifier = modifier,
        leftContent = { modifier ->
            Row(
                modifier=modifier
                .clickable(backInteractionSource,
                    null,
                    onClick = { onLeftBtnClick() }),
                verticalAlignment = Alignment.CenterVertically) {
                PWSVGImage(Modifier.size(24.dp), "icon_back.svg")
                if (leftText.isNotEmpty())
                PWText(
                    modifier =  Modifier.height(24.dp),
                    text= leftText,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
        },
        middleContent = { modifier ->
            PWText(
                modifier = Modifier
                    .wrapContentHeight()
                    .then(modifier),
                middleText,textMiddleTextStyle
            )
        },
        rightContent = { modifier ->
            if (state.value) {
                // Composed only while state.value is true. When it is false the right slot emits
                // nothing and nothing on the right can be clicked. Reading state.value inside this
                // lambda makes a state change recompose the slot.
                Row(
                    modifier = modifier
                        .clickable(
                            backInteractionSource,
                            null,
                            onClick = { onRightBtnClick() }),
                    verticalAlignment = Alignment.CenterVertically) {
                    // Icon only, with no label. The click target is the Row around it.
                    PWSVGImage(Modifier.size(24.dp), "ic_set_read.svg")

                }
            }
        }
    )
}

/**
 * 返回/文本/切换
 */
@Composable
fun  PWBtSwitchActionBar(
    modifier: Modifier =  Modifier,
    leftText: String = "",
    middleText: String = "",
    state: MutableState<String> = remember { mutableStateOf("") },
    style: TextStyle = TextStyle(
        color = color_FFFF8C00,
        fontSize = 17.sp,
        fontWeight = FontWeight(500)
    ),
    showSwitch: Boolean = false,
    onLeftBtnClick: () -> Unit,
    onRightBtnClick: () -> Unit
) {
    // Unlike the other bars, the default modifier here is a bare Modifier, so this bar has no full
    // width and no background unless the caller supplies them.
    PWLeftMiddleRightMiddleRow(
        modifier = modifier,
        leftContent = { modifier ->
            Row(
                modifier = modifier.disableRippleClickable{
                    // Here the back Row uses disableRippleClickable instead of clickable with a
                    // remembered interaction source.
                    onLeftBtnClick()
                },
                verticalAlignment = Alignment.CenterVertically) {
                PWSVGImage(Modifier.size(24.dp), "icon_back.svg")
                if (leftText.isNotEmpty())
                PWText(
                    modifier =  Modifier.height(24.dp),
                    text=leftText,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
        },
        middleContent = { modifier ->
            PWText(
                modifier = Modifier
                    .height(24.dp)
                    .then(modifier),
                middleText,
                TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 17.sp,
                    fontWeight = FontWeight(500),
                )
            )
        },
        rightContent = { modifier ->
            Row(
                modifier =  Modifier
                    .wrapContentWidth()
                    .then(modifier)
                    .disableRippleClickable{
                        // The outer Row and, when showSwitch is true, the inner label both invoke
                        // onRightBtnClick. The slot modifier is chained into the Row and again
                        // into the label.
                        onRightBtnClick()
                    },
                verticalAlignment = Alignment.CenterVertically) {
                // With showSwitch false, which is the default, the Row is still composed with its
                // click handler but has no children.
                if (showSwitch) {
                    // The label text comes from R.string.switch_type. It is styled by the caller's
                    // style, whose default uses color_FFFF8C00 at weight 500.
                    PWText(
                        modifier =  Modifier
                            .height(35.dp)
                            .then(modifier)
                            .disableRippleClickable{
                                onRightBtnClick()
                            },
                        text= stringResource( id= R.string.switch_type),
                        style = style
                    )
                    // Leaves a 5dp gap between the label and the 16dp switch icon.
                    Spacer(modifier = Modifier
                        .width(5.dp))
                    PWSVGImage(Modifier.size(16.dp),"icon_bt_switch.svg")
                }
            }
        }
    )

}
/**
 * The named no-op objects implement Function0<Unit>, so they can be passed wherever a () -> Unit
 * callback is expected.
 */
private object ActionBarPreviewLeftNoOp :  Function0<Unit> {
    override fun invoke() {
    }
}
private object ActionBarPreviewRightNoOp :  Function0<Unit> {
    override fun invoke() {
    }
}
/**
 * The preview relies on the defaults: empty texts and showSwitch false. It renders the back icon
 * and an empty title, and nothing visible on the right.
 */
@Composable
@Preview
fun PWBtSwitchActionBarPreview() {
    PWBtSwitchActionBar(
        onLeftBtnClick = ActionBarPreviewLeftNoOp,
        onRightBtnClick = ActionBarPreviewRightNoOp,
    )
}

/**
 * 返回/文本/图标
 */
@Composable
fun PWSearchActionBar(
    modifier: Modifier = Modifier,
    leftText: String = "",
    onLeftBtnClick: () -> Unit,
    middleText: String = "",
    onRightBtnClick: () -> Unit
) {
    // Only the back Row uses this remembered source. The search icon's click goes through
    // disableRippleClickable.
    var searchInteractionSource by remember { mutableStateOf(MutableInteractionSource()) }
    // fillMaxWidth and the background are chained after the caller's modifier unconditionally. So,
    // unlike PWActionBar, a custom modifier cannot remove them.
    PWLeftMiddleRightMiddleRow(modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.background),
        leftContent = { modifier ->
            Row(modifier = modifier
                .clickable(searchInteractionSource,
                    null,
                    onClick = { onLeftBtnClick() }),
                verticalAlignment = Alignment.CenterVertically) {
                PWSVGImage(Modifier.size(24.dp), "icon_back.svg")
                if (leftText.isNotEmpty())
                PWText(
                    modifier =  Modifier.height(24.dp),
                    text=leftText,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
        },
        middleContent = { modifier ->
            PWText(
                modifier =  Modifier
                    .height(24.dp)
                    .then(modifier),
                text=middleText,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 17.sp,
                    fontWeight = FontWeight(600),
                )
            )
        },
        rightContent = { modifier ->
            PWSVGImage(Modifier.size(24.dp)
                .then(modifier)
                .disableRippleClickable{
                // The 24dp size is applied before the slot modifier, so the slot's constraints are
                // chained after the fixed icon size.
                onRightBtnClick()
            },"icon_product_search.svg")
        }
    )
}

/**
 * 透明背景 返回/文本/文本
 */
@Composable
fun  PWTransparentActionBar(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.background),
    leftText: String = "",
    onLeftBtnClick: () -> Unit,
    middleText: String = "",
    rightText: String = "",
    onRightBtnClick: () -> Unit
) {
    val textMiddleTextStyle = TextStyle(
        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
        fontSize = 17.sp,
        fontWeight = FontWeight(600),
        fontFamily  = PWFontFamily
    )
    // background(Color.Transparent) is chained after the caller's modifier. Any background already
    // in that modifier is still drawn beneath it, including the default's colorScheme.background.
    PWLeftMiddleRightMiddleRow(modifier = modifier
        .background(Color.Transparent),
        leftContent = { modifier ->
            Row(
                modifier = modifier.clickable { onLeftBtnClick() },
                verticalAlignment = Alignment.CenterVertically) {
                PWSVGImage(Modifier.size(24.dp), "icon_back.svg")
                if (leftText.isNotEmpty())
                PWText(
                    modifier =  Modifier.height(24.dp),
                    text = leftText,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
        },
        middleContent = { modifier ->
            PWText(
                modifier = Modifier
                    .wrapContentHeight()
                    .then(modifier),
                middleText,textMiddleTextStyle
            )
        },
        rightContent = { modifier ->
            PWText(
                modifier =  Modifier
                    .height(35.dp)
                    .then(modifier)
                    .background(Color.Transparent)
                    .clickable { onRightBtnClick () },
                text = rightText,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.themeColor,
                    fontSize = 17.sp,
                fontWeight = FontWeight(500),
            )
            )
        }
    )
}

/**
 * Renders PWActionBar on a white preview background. The labels come from the back,
 * country_selection and sure string resources, and both callbacks are anonymous no-op Function0
 * objects.
 */
@Composable
@Preview(
    backgroundColor= 0xFFFFFFFF
)
fun PreviewPWActionBar() {
    PWActionBar(
        leftText = stringResource( id= R.string.back),
        onLeftBtnClick = object :  Function0<Unit> {
            override fun invoke() {
            }
        },
        middleText = stringResource( id= R.string.country_selection),
        rightText = stringResource( id= R.string.sure),
        onRightBtnClick = object :  Function0<Unit> {
            override fun invoke() {
            }
        },
        )
}
