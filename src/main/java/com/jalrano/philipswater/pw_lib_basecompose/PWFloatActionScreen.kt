/*
 * Builds a floating action popup whose rows report the tapped action to the caller as a string
 * key. PWFloatActionScreen reads a shared Boolean state and, while it is true, shows
 * PWDropdownMenu holding PWFloatActionLayout. That layout stacks PWFloatActionFunction rows in a
 * rounded card above a curve image. A tap flows from the row's lambda through the layout, which
 * adds the key, and then out of the screen's onFunctionClick. The menu's measured size feeds back
 * into its horizontal offset so the popup sits centred on the screen.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.R

private val layoutTag = "PWFloatActionLayout"

/**
 * One tappable row: a 20dp gap, a 22dp icon, a 12dp gap, then the label.
 */
@Composable
fun PWFloatActionFunction(
    modifier: Modifier,
    svgFileName: String,
    functionName: String,
    onFunctionClick: () -> Unit,
) {
    // The clickable modifier comes after height, so the whole 44dp row takes touches, not just the
    // icon or text.
    Row(
        modifier = modifier
            .height(44.dp)
            .clickable(onClick = { onFunctionClick() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        PWSVGImage(modifier = Modifier.size(22.dp),
            svgFileName = svgFileName,
        )
        Spacer(modifier = Modifier.width(12.dp))
        PWText(
            text = functionName,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                lineHeight = 23.sp,
            )
        )
    }
}

@Preview
@Composable
fun PWFloatActionFunctionPreview() {
    PWFloatActionFunction(modifier = Modifier,
        svgFileName = "icon_add_device.svg",
        functionName = stringResource(R.string.adddevice),
        onFunctionClick = {},)
}

/**
 * Turns row taps into fixed keys ("add_device", "qr_scan", "nfc") so callers branch on strings
 * instead of receiving separate callbacks.
 */
@Composable
fun PWFloatActionLayout(modifier: Modifier = Modifier,
                        onFunctionClick: (String) -> Unit,
                        showNfc: Boolean = true) {
    Column(
        modifier = modifier
            .width(152.dp)
            .fillMaxHeight()
            .background(Color.Transparent),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            modifier = modifier
                .width(152.dp)
                .clip(roundedCornerShape12)
                .wrapContentHeight()
                .background(MaterialTheme.colorScheme.onBackground,
                    roundedCornerShape12),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The top and bottom 8dp spacers pad the card around the rows, giving 8 + 44 × rows +
            // 8 in height. With NFC that is 148dp; without it, 104dp.
            Spacer(modifier = Modifier.height(8.dp))
            PWFloatActionFunction(
                modifier = Modifier.fillMaxWidth(),
                svgFileName = "icon_add_device.svg",
                functionName = stringResource(R.string.adddevice),
                onFunctionClick = {
                    onFunctionClick("add_device")
                }
            )
            PWFloatActionFunction(
                modifier = Modifier.fillMaxWidth(),
                svgFileName = "icon_scan_qr.svg",
                functionName = stringResource(R.string.scan_qr_code_title),
                onFunctionClick = {
                    onFunctionClick("qr_scan")
                }
            )
            // The NFC row is left out entirely when showNfc is false, so the card shrinks and the
            // "nfc" key can never be emitted.
            if (showNfc) {
                PWFloatActionFunction(
                    modifier = Modifier.fillMaxWidth(),
                    svgFileName = "icon_nfc.svg",
                    functionName = stringResource(R.string.nfc_fuction),
                    onFunctionClick = {
                        onFunctionClick("nfc")
                    }
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The curve image is drawn under the card. The same theme resource is passed as both the
        // placeholder and the load source.
        val floatBtnCurveRes = PWAppTheme.themeImage.floatBtnCurveRes
        PWAsyncImage(
            modifier = Modifier
                .width(54.dp)
                .height(12.dp),
            placeholderRes = floatBtnCurveRes,
            onAvatarClick = {},
            shape = RectangleShape,
            loadImageUrl = { floatBtnCurveRes },
        )
    }
}

@Preview
@Composable
fun PWFloatActionLayoutPreview() {
    PWFloatActionLayout(modifier = Modifier,
        onFunctionClick = {},)
}

/**
 * The caller may pass in the state so it can open the popup and also see when the back button
 * clears it.
 */
@Composable
fun PWFloatActionScreen(
    state: MutableState<Boolean> = remember { mutableStateOf(false)}, //控制显示与隐藏
    showNfc: Boolean, //是否显示NFC功能
    onDismissRequest: () -> Unit, //关闭回调
    onFunctionClick: (String) -> Unit, //功能选择回调
) {
    // Starts at zero, so the first offset uses a width of 0. It is then refined once the menu
    // reports its measured size.
    val anchorSize = remember { mutableStateOf(IntSize.Zero) }
    val widthPx = with(LocalDensity.current) {
        LocalConfiguration.current.screenWidthDp.dp.toPx()
    }
    val density = LocalDensity.current

    // 更新 Offset 值
    val offsetX by remember {
        // Re-evaluates whenever anchorSize changes, because it reads that state. Example: a 360dp
        // screen at density 2 gives widthPx 720. A 152dp menu measures 304px, so 720/2 − 304/2 =
        // 208px, which becomes 104dp. That is the left edge that centres the menu.
        derivedStateOf {
            with(density) {
                (widthPx / 2 - anchorSize.value.width / 2).toDp()
            }
        }
    }
    // Nothing, including the back handler, is composed while the state is false.
    if(state.value) {
        // Back is intercepted only while the popup is visible, and it closes the popup by clearing
        // the shared state.
        BackHandler(onBack = { state.value = false })
        // onGloballyPositioned records the menu's laid-out size into anchorSize, which drives
        // offsetX above.
        val modifier = Modifier
            .width(152.dp)
            .height(166.dp)
            .onGloballyPositioned { layoutCoordinates ->
                anchorSize.value = layoutCoordinates.size
            }
            .background(Color.Transparent)

        // Dismissal only invokes the caller's callback and does not clear state here, so hiding
        // the popup on dismiss is up to the caller.
        PWDropdownMenu(
            state = state.value,
            onDismissRequest = { onDismissRequest.invoke() },
            modifier = modifier,
            offset = DpOffset(
                x = offsetX,
                y = 100.dp
            ),
            content = { PWFloatActionLayout(
                modifier = Modifier,
                onFunctionClick = { onFunctionClick.invoke(it) },
                showNfc = showNfc) },
        )
    }
}
