/*
 * Builds the Compose pieces for a device-connection screen: a permission prompt with two hint
 * cards, and a scanned-device row in three forms. ScannedDeviceItem and
 * ScannedDeviceItemAniVisible each keep their own animation flag and flip it once in
 * LaunchedEffect(Unit) after first composition. Each then passes the animated modifier into
 * ScannedDeviceItemNoAnimation. That function draws the fixed content: the product image on the
 * left, name, series and uppercased address text in the middle, and the QR bitmap on the right. No
 * state is shared between rows, so each row that enters composition plays its own entry animation.
 */
package com.belderix.mx_module_link.connectnet.compose.ui

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImageBitmap
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWLeftMiddleRightRow
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.OpenPhoneFunctionHintLayout
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape6
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo

import java.util.Locale

/**
 * The two State objects are passed to OpenPhoneFunctionHintLayout without their values being read
 * here, so this function does not itself subscribe to changes in them.
 */
@SuppressLint("MissingPermission", "MutableCollectionMutableState")
@Composable
fun AppNoWifiOrBTPermissionLayout(
    modifier: Modifier,
    isScanEnable: State<Boolean>,
    isLocationPermissionEnable: State<Boolean>,
    onBtClick:()->Unit,
    onWiFiClick:()->Unit
) {
    // The caller's modifier sets the column's size. The text rows fill the width, so horizontal
    // centering only affects narrower children.
    Column(
        modifier =modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header block has fixed heights: 5 + 22 + 4 + 14 + 5 = 50dp. It takes the same space
        // whatever length the strings resolve to.
        Spacer(modifier = Modifier.height(5.dp))

        PWText(
            text = stringResource(id = R.string.permission_reason_title),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                textAlign = TextAlign.Start
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(22.dp),
            alignment = Alignment.CenterStart
        )

        Spacer(modifier = Modifier.height(4.dp))

        PWText(
            text = stringResource(id = R.string.permission_reason_content),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color666666To999999,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily,
                textAlign = TextAlign.Start
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(14.dp),
            alignment = Alignment.CenterStart
        )

        Spacer(modifier = Modifier.height(5.dp))

        // padding(top = 17.dp) comes before height, shadow, clip and background, so each card
        // takes 97dp in total. The shadow and rounded background cover only the inner 80dp, and
        // the 17dp gap above stays bare.
        OpenPhoneFunctionHintLayout(
            state = isScanEnable,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 17.dp)
                .height(80.dp)
                .coloredShadow()
                .clip(roundedCornerShape12)
                .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape12),
            functionName = stringResource(id = R.string.switch_on_bt),
            svgFileName = "icon_bluetooth_circled.svg",
            onItemClick = onBtClick
        )

        // Uses the same modifier chain as the card above. Only the state, label, icon file and
        // click callback differ.
        OpenPhoneFunctionHintLayout(
            state = isLocationPermissionEnable,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 17.dp)
                .height(80.dp)
                .coloredShadow()
                .clip(roundedCornerShape12)
                .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape12),
            functionName = stringResource(id = R.string.switch_on_wifi),
            svgFileName = "icon_wifi_circled.svg",
            onItemClick = onWiFiClick
        )

    }
}


/**
 * Slides the row up and fades in its background when it first appears. On the first frame isStart
 * is true, so the targets are 200dp and 0f, and animate*AsState starts at those values without
 * animating. After LaunchedEffect sets isStart to false, the offset runs 200dp to 0dp and the
 * alpha runs 0 to 1, both over 500ms with tween's default easing.
 */
@SuppressLint("MissingPermission", "MutableCollectionMutableState")
@Composable
fun ScannedDeviceItem(
    scannedDeviceInfo: ScannedDeviceInfo,
    vertical: Dp = 17.dp,
    onItemClick: () -> Unit = {}
) {

    // remember keeps the flag across recompositions, so the animation plays once each time the row
    // enters composition. A row that leaves composition and comes back starts again from true.
    var isStart by remember { mutableStateOf(true) }

    // 动态动画 offset 动画
    val offset by animateDpAsState(
        targetValue =  if (isStart) 200.dp else 0.dp, // 控制子项移动的距离
        animationSpec = tween(durationMillis = 500)
    )

    // 动态动画透明度
    val alpha by animateFloatAsState(
        targetValue = if (isStart) 0f else 1f, // 控制透明度变化
        animationSpec = tween(durationMillis = 500)
    )

    // 启动动画，设置动画
    LaunchedEffect(Unit) {
        // The Unit key means a new scannedDeviceInfo passed to the same row does not replay the
        // animation.
        isStart = false
    }
    // absoluteOffset comes after clip, so the shifted content is drawn inside the row's own
    // clipped rounded area and appears to rise into its slot. The alpha is given only to
    // background, so text and images are not faded. A gradient of two identical colors paints a
    // solid fill, and the Brush overload of background is the one that takes an alpha.
    ScannedDeviceItemNoAnimation(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = vertical)
            .clip(roundedCornerShape12)
            .absoluteOffset(y = offset)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.onBackground,
                        MaterialTheme.colorScheme.onBackground
                    )
                ), shape = roundedCornerShape12, alpha = alpha
            )
            .clickable { onItemClick() },
        scannedDeviceInfo = scannedDeviceInfo

    )
}



/**
 * 带动画的设备列表 item
 */
@SuppressLint("MissingPermission", "MutableCollectionMutableState")
@Composable
@Preview
fun ScannedDeviceItemAniVisiblePeview(){
    // Preview only. It renders the fade-in form with a default-constructed ScannedDeviceInfo and a
    // no-op click.
    ScannedDeviceItemAniVisible(
        modifier = Modifier,
        scannedDeviceInfo = ScannedDeviceInfo(),
        onItemClick = {}
    )
}

/**
 * 带动画的设备列表 item
 */
@SuppressLint("MissingPermission", "MutableCollectionMutableState")
@Composable
fun ScannedDeviceItemAniVisible(
    modifier: Modifier,
    scannedDeviceInfo: ScannedDeviceInfo,
    vertical: Dp = 0.dp,
    onItemClick: () -> Unit
) {

    // Starts false so the first frame draws at alpha 0. LaunchedEffect then sets it true, and with
    // LinearEasing the alpha rises evenly, for example to 0.5 at 250ms.
    var isvisible by remember { mutableStateOf(false) }

    val alpha by animateFloatAsState(
        targetValue = if (isvisible) 1f else 0f, // 控制透明度变化
        animationSpec = tween(durationMillis = 500, easing = LinearEasing)
    )

    // 启动动画
    LaunchedEffect(Unit) {
        isvisible = true
    }
    // The layout is fixed at 90dp, and vertical padding comes after height, so the content gets 90
    // - 2 × vertical (90dp with the default 0). graphicsLayer sits after background, so the fade
    // applies to the content and click area drawn inside it. The rounded background is drawn
    // outside that layer at full opacity.
    ScannedDeviceItemNoAnimation(
        modifier = modifier
            .fillMaxWidth()
            .height(90.dp)
            .padding(vertical = vertical)
            .clip(roundedCornerShape12)
            .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape12)
            .graphicsLayer { this.alpha = alpha }
            .clickable { onItemClick() },
        scannedDeviceInfo = scannedDeviceInfo
    )
}


/**
 * 不带动画的item
 */
@SuppressLint("MissingPermission", "MutableCollectionMutableState")
@Composable
fun ScannedDeviceItemNoAnimation(
    modifier: Modifier,
    scannedDeviceInfo: ScannedDeviceInfo,

    ) {

    // propagateMinConstraints passes the caller's minimum size down to the row. A fixed height
    // such as 90dp is therefore filled by the row rather than wrapped.
    Box(
        modifier = modifier,
        propagateMinConstraints = true,
    ) {
        // Each slot ends its own modifier with then(it), so the modifier supplied by
        // PWLeftMiddleRightRow is applied after the slot's local size. The 14dp start and 20dp end
        // padding inset all three slots from the card edge.
        PWLeftMiddleRightRow(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = 14.dp, end = 20.dp),
            leftContent = {
                PWAsyncImage(
                    modifier = Modifier
                        .size(50.dp)
                        .then(it),
                    loadImageUrl = { scannedDeviceInfo.pwProduct?.productSmallImage ?: "" })
            },
            middleContent = {
                Row (
                    modifier = Modifier
                        .wrapContentHeight()
                        .then(it),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top){
                    // Gives a 14dp horizontal gap between the image and the text column.
                    Spacer(modifier = Modifier
                        .width(14.dp)
                        .background(Color.Red))
                    // The column is fixed at 90dp. Its text stack uses 17 + 22 + 15 + 17 = 71dp
                    // from the top, which leaves 19dp below the address line.
                    Column(
                        modifier = Modifier.height(90.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ){
                        Spacer(modifier = Modifier.height(17.dp))

                        // A null pwProduct or name gives an empty string. The line still keeps its
                        // 22dp height, so the series and address lines do not move up.
                        PWText(
                            text = scannedDeviceInfo.pwProduct?.nameForDisplay ?: "",
                            style = TextStyle(
                                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                                fontSize = 16.sp,
                                fontWeight = FontWeight(500)
                            ),
                            modifier = Modifier.height(22.dp),
                        )

                        // Uses the same null fallback as the name, and the line keeps its fixed
                        // 15dp height.
                        PWText(
                            text = scannedDeviceInfo.pwProduct?.seriesForDisplay ?: "",
                            style = TextStyle(
                                color = MaterialTheme.pwAppColors.color666666ToCCCCCC,
                                fontSize = 11.sp,
                                fontWeight = FontWeight(400)
                            ),
                            modifier = Modifier.height(15.dp),
                        )

                        // The address is uppercased with the device's default locale before "Mac:
                        // " is put in front of it.
                        PWText(
                            text = "Mac: " + scannedDeviceInfo.parsedBtAddress?.uppercase(Locale.getDefault()),
                            style = TextStyle(
                                color = MaterialTheme.pwAppColors.color999999To999999,
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = PWFontFamily
                            ),
                            modifier = Modifier.height(17.dp),
                            alignment = Alignment.TopCenter
                        )
                    }
                }
            },
            rightContent = {
                Box(
                    modifier = Modifier
                        .size(54.dp)
                        .clip(roundedCornerShape6)
                        .background(
                            MaterialTheme.colorScheme.background,
                            roundedCornerShape6
                        )
                        .then(it),
                    contentAlignment = Alignment.Center
                ) {
                    // A 38dp image centered in the 54dp box leaves an 8dp margin on every side.
                    // The click handler is empty, so a tap here reaches no action of its own.
                    PWAsyncImageBitmap(
                        modifier = Modifier
                            .size(38.dp)
                            .then(it),
                        bitmap = scannedDeviceInfo.qrCode,
                        placeholderRes = R.mipmap.default_qr_image,
                        onAvatarClick = {},
                        shape = RectangleShape
                    )
                }
            }
        )
    }
}
