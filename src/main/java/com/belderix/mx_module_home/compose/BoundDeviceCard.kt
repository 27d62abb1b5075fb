/*
 * Draws cards for bound devices in two layouts, a tall card and a 135dp wide row, plus an
 * add-device card and the small attribute rows the bound cards share. Each bound card builds local
 * Compose state from its bean: the online flag, the signal icon, the attribute bean and a wave
 * timestamp. A LaunchedEffect first reads the bean stored for the card's deviceId in
 * HomeUtils.updatedKeyMapFlow, then keeps collecting HomeUtils.updatedKeyFlow for later pushes,
 * writing into that state and, for run modes "1" and "3", into boundDevice.waveColor.
 * DeviceWaterInfo gets the attribute and online states as State objects and shows up to two
 * DeviceStatusUnit entries or an offline label. A downloadProgress of 0 or more replaces the
 * normal content with a progress overlay.
 */
package com.belderix.mx_module_home.compose

import android.os.Trace
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncApngImage
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImageWithHolder
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.color_330f354d
import com.jalrano.philipswater.pw_lib_basecompose.color_FF999999
import com.jalrano.philipswater.pw_lib_basecompose.color_FFAAAAAA
import com.jalrano.philipswater.pw_lib_basecompose.coloredDeviceCardShadow
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape16
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues12
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues20
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.bean.base.UpdatedKeyBean
import com.belderix.mx_lib_base.mockdata.mockedBoundDeviceA
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.utils.HomeUtils

/**
 * Log tag, used by the debug line in BoundDeviceCardWiderStyle that prints the stored bean.
 */
private const val TAG = "BoundDeviceCard"

/**
 * 正常样式的已绑定设备卡片
 */
@Composable
fun BoundDeviceCardNormalStyle(
    modifier: Modifier,
    boundDevice: BoundedDeviceStatusBean,
    onItemClick: (BoundedDeviceStatusBean) -> Unit
) {
    // Opens a systrace section that the Trace.endSection at the end of this function closes. No
    // return comes between them, so each composition opens and closes exactly one section.
    Trace.beginSection("BoundDeviceCardNormalStyle")
    // Keyed on the bean's current online value. If a recomposition brings a bean whose isOnline()
    // differs, a new state is made from it, and any value the effect below had pushed into the old
    // state is dropped.
    val isOnline = remember(boundDevice.isOnline()) {
        mutableStateOf(boundDevice.isOnline())
    }
    // -1 selects the normal content. Any value of 0 or more hides the status icon and water info
    // and shows the download overlay with that value as a percentage.
    val downloadProgress = remember { mutableIntStateOf(-1) }
    // Starts at the current time, which is above 0, so the wave check below passes from the first
    // frame. Each later write of a new millisecond value invalidates readers, so the wave image is
    // composed again after boundDevice.waveColor has been changed on the bean.
    val waveColorUpdateTime = remember { mutableStateOf(System.currentTimeMillis()) }
    val context = LocalContext.current
    // Offline content is dimmed to 0.45 opacity. Only the info column uses this value, not the
    // card background.
    val alpha = if (isOnline.value) 1f else 0.45f
    // Not keyed, so it keeps the first bean's icon until the effect below recomputes it from a
    // pushed bean.
    val signalStrengthIcon = remember {
        mutableStateOf(boundDevice.getSignalStrengthIcon())
    }
    // The shadow comes before clip so the clip does not cut it off. clickable comes after clip, so
    // its press indication stays inside the rounded shape. The two branches differ only in the
    // border and the online or offline background color.
    val itemModifier = if (isOnline.value) {
        Modifier
            .coloredShadow(alpha = 0.05f, borderRadius = 16.dp, shadowRadius = 15.dp)
            .clip(roundedCornerShape16)
            .background(MaterialTheme.pwAppColors.deviceCardOnlineColor, roundedCornerShape16)
            .clickable { onItemClick.invoke(boundDevice) }
    } else {
        Modifier
            .coloredShadow(alpha = 0.05f, borderRadius = 16.dp, shadowRadius = 15.dp)
            .clip(roundedCornerShape16)
            .border(PWAppTheme.themeBorderStroke.normalBoundCardBorderStroke, roundedCornerShape16)
            .background(MaterialTheme.pwAppColors.deviceCardOfflineColor, roundedCornerShape16)
            .clickable { onItemClick.invoke(boundDevice) }
    }
    // The caller's modifier is applied first, so its size, such as 162x190dp in the preview, wraps
    // the card styling.
    ConstraintLayout(
        modifier = modifier
            .then(
                other = itemModifier
            ),
    ) {
        // Not every reference here is given to a child. pulseAnimatorBox is not used.
        val (cleanStatusIc, deviceNameTv, deviceInfoColumn, pulseAnimatorBox, animatorInfo, animatorBtn) = createRefs()
        // The corner icon is drawn only while no download is shown. A bean with hadDownloadPanel()
        // true gets the signal-strength SVG; otherwise it gets the theme's downloadPanelRes image.
        if (downloadProgress.intValue < 0) {
            //下载面板的标志
            if (boundDevice.hadDownloadPanel()) {
                // Its constrainAs block is empty, so ConstraintLayout places it at the top-start
                // corner.
                PWSVGImage(
                    svgFileName = signalStrengthIcon.value,
                    modifier = Modifier
                        .height(20.dp)
                        .width(20.dp)
                        .constrainAs(cleanStatusIc) {
                        }
                )
            } else {
                Image(
                    painter = painterResource(PWAppTheme.themeImage.downloadPanelRes),
                    contentDescription = "center_layer",
                    modifier = Modifier
                        .height(20.dp)
                        .width(20.dp)
                        .constrainAs(cleanStatusIc) {
                        },
                    contentScale = ContentScale.FillBounds
                )
            }
        }

        LaunchedEffect(Unit) {
        }
        //只有联网状态并且有当前动画才进行显示当定距 waveFileName不为 0 的时候才会显示wave文件
        if (isOnline.value && waveColorUpdateTime.value > 0L && boundDevice.normalWaveFileName > 0) {
            // A 40dp strip across the top of the card at zIndex 0.5, so it draws above the
            // zero-zIndex info column that shares that corner. It is given the bean whose
            // waveColor the effect below writes before bumping waveColorUpdateTime.
            PWAsyncApngImage(
                Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(roundedCornerShape16)
                    .background(Color.Transparent, roundedCornerShape16)
                    .zIndex(0.5f)
                    .constrainAs(animatorInfo) {},
                WaveDrawableProvider(context, boundDevice),
                scale = ContentScale.FillBounds
            )
        }

        // Unconstrained, so it sits at the top-start corner and fills the width. Its children are
        // centered horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(alpha)
                .constrainAs(deviceInfoColumn) {}, verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A nested trace section, closed at the end of this Column so the outer section stays
            // balanced.
            Trace.beginSection("BoundDeviceCardNormalStyle: Column")
            // A 52dp square device image. The bean is supplied through the trailing lambda.
            PWAsyncImage(
                modifier = Modifier
                    .height(52.dp)
                    .width(52.dp)
            ) { boundDevice }
            Spacer(modifier = Modifier.height(13.dp))
            // Series name in 11sp regular weight.
            PWText(
                modifier = Modifier.wrapContentSize(),
                text = boundDevice.getDisplaySeriesName(),
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToDDDDDD,
                    fontSize = 11.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily,
                    platformStyle = PlatformTextStyle(false)
                )
            )
            // The nickname is limited to one centered line across the full width. With no overflow
            // set, a long name is clipped instead of ellipsized.
            Text(
                text = boundDevice.displayDeviceNickname(context),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = PWFontFamily,
                    platformStyle = PlatformTextStyle(false)
                )
            )
            // Category name in the fixed color_FF999999, at zIndex 0.5.
            PWText(
                modifier = Modifier
                    .wrapContentSize()
                    .zIndex(0.5f),
                text = boundDevice.getCategoryName(LocalContext.current),
                style = TextStyle(
                    color = color_FF999999,
                    fontSize = 11.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily,
                    platformStyle = PlatformTextStyle(false)
                )
            )
            Trace.endSection()
        }

        // Created inside the layout scope before both DeviceWaterInfo, which reads it, and the
        // effect, which writes each stored or pushed bean into it.
        val updatedKey = remember {
            mutableStateOf(UpdatedKeyBean("", "", "", runModeSet = ""))
        }

        if (downloadProgress.intValue < 0) {
            // Only this child has a constraint, so the water info row starts below the device info
            // column whatever that column's height is.
            DeviceWaterInfo(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .padding(startEndPaddingValues12)
                    .zIndex(0.5f)
                    .constrainAs(animatorBtn) {
                        // This is the only constraint in this layout, placing the water info below
                        // the info column.
                        top.linkTo(deviceInfoColumn.bottom)
                    },
                boundDevice = boundDevice,
                updatedKey = updatedKey,
                isOnline = isOnline
            )
        }

        // Keyed on Unit, so it starts once when the card enters composition and is cancelled when
        // the card leaves. It does not restart if a different boundDevice is passed to the same
        // slot.
        LaunchedEffect(Unit) {
            //updatedKeyMapFlow 主要值顶部属性值的变化
            val updatedBean =
                HomeUtils.updatedKeyMapFlow[boundDevice.device.deviceId]
            // Taking the stored bean first lets the card show the last known values at once,
            // without waiting for the next emission on updatedKeyFlow.
            if (updatedBean != null) {
                // Set before the icon is recomputed, because getSignalStrengthIcon is called on
                // updatedKey.value, which at this point is this bean.
                updatedKey.value = updatedBean
                // 信号强度
                updatedBean.onlineStatus?.let {
                    // A null onlineStatus leaves both the online flag and the signal icon as they
                    // were.
                    isOnline.value = it
                    signalStrengthIcon.value = updatedKey.value.getSignalStrengthIcon()
                }
                // Only "1" and "3" change the wave. "1" writes "orange" and "3" writes "blue" to
                // the bean, and both bump the timestamp so the wave is composed again. Any other
                // run mode leaves the color and timestamp unchanged.
                if (updatedBean.runModeSet == "1") {
                    waveColorUpdateTime.value = System.currentTimeMillis()
                    boundDevice.waveColor = "orange"
                } else if (updatedBean.runModeSet == "3") {
                    waveColorUpdateTime.value = System.currentTimeMillis()
                    boundDevice.waveColor = "blue"
                }
            }
            // Collection suspends here until the effect is cancelled. Each emission is
            // destructured into a deviceId and a nullable bean, and only emissions for this card's
            // deviceId with a non-null bean are applied, by the same steps as the stored bean
            // above.
            HomeUtils.updatedKeyFlow.collect { (deviceId, bean) ->
                if (boundDevice.device.deviceId == deviceId && bean != null) {
                    updatedKey.value = bean
                    // 信号强度
                    bean.onlineStatus?.let {
                        isOnline.value = it
                        signalStrengthIcon.value = updatedKey.value.getSignalStrengthIcon()
                    }
                    if (bean.runModeSet == "1") {
                        waveColorUpdateTime.value = System.currentTimeMillis()
                        boundDevice.waveColor = "orange"
                    } else if (bean.runModeSet == "3") {
                        waveColorUpdateTime.value = System.currentTimeMillis()
                        boundDevice.waveColor = "blue"
                    }
                } else {
                    // Returns from the lambda for this emission only; collection goes on with the
                    // next one.
                    return@collect
                }
            }
        }

        //下载进度的显示
        if (downloadProgress.intValue >= 0) {
            // Built on the caller's modifier rather than a fresh Modifier, then made to fill the
            // layout. It dims what lies beneath with a 0.85-alpha online-colored panel in the
            // card's rounded shape.
            Box(
                modifier = modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .alpha(0.85f)
                    .coloredShadow(alpha = 0.85f, borderRadius = 16.dp, shadowRadius = 15.dp)
                    .clip(roundedCornerShape16)
                    .background(
                        color = MaterialTheme.pwAppColors.deviceCardOnlineColor,
                        shape = roundedCornerShape16
                    )
            )
            // The deviceNameTv reference places this Column, with an empty constraint block, at
            // the top-start corner.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(deviceNameTv) {},
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 54dp animated panel image. Its drawable needs only the context, not the bean.
                PWAsyncApngImage(
                    Modifier
                        .height(54.dp)
                        .width(54.dp)
                        .clip(roundedCornerShape16)
                        .background(Color.Transparent, roundedCornerShape16)
                        .zIndex(0.5f),
                    DownloadPanelDrawable(context),
                    scale = ContentScale.FillBounds
                )
                Spacer(modifier = Modifier.height(14.dp))
                // Shows the raw progress with a percent sign, so 42 is shown as "42%".
                PWText(
                    modifier = Modifier
                        .wrapContentSize()
                        .zIndex(0.5f),
                    text = "${downloadProgress.intValue}%",
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = PWFontFamily,
                        platformStyle = PlatformTextStyle(false)
                    ),
                )
            }
        }
    }
    // Closes the section opened at the start of BoundDeviceCardNormalStyle.
    Trace.endSection()
}

/**
 * 宽样式的已绑定设备列表项
 *
 * @param modifier:          外部modifier
 */
@Composable
fun BoundDeviceCardWiderStyle(
    modifier: Modifier = Modifier,
    boundDevice: BoundedDeviceStatusBean,
    onItemClick: (BoundedDeviceStatusBean) -> Unit
) {

    // In both online states the card background is the theme's onBackground color. Only the border
    // marks an offline card.
    val theme = MaterialTheme.colorScheme.onBackground
    val context = LocalContext.current
    // Unlike the normal card this is not keyed on the bean, so after the first composition only
    // the effect below changes it.
    val isOnline = remember { mutableStateOf(boundDevice.isOnline()) }
    // -1 keeps the normal content. A value of 0 or more switches to the centered progress overlay.
    val downloadProgress = remember { mutableIntStateOf(-1) }
    // Starts above 0 so the wave check passes at once. Later writes trigger recomposition after
    // waveColor changes on the bean.
    val waveColorUpdateTime = remember { mutableStateOf(System.currentTimeMillis()) }
    val alpha = if (isOnline.value) 1f else 0.45f
    val signalStrengthIcon = remember {
        mutableStateOf(boundDevice.getSignalStrengthIcon())
    }
    // Declared before the effect and the layout, which both use it. Holds the latest stored or
    // pushed bean for DeviceWaterInfo.
    val updatedKey = remember {
        mutableStateOf(UpdatedKeyBean("", "", "", runModeSet = ""))
    }

    // It runs once per entry into composition. It first reads the bean stored for this deviceId,
    // then collects updatedKeyFlow until the card leaves composition, applying each matching
    // non-null bean the same way as the normal card.
    LaunchedEffect(Unit) {
        //updatedKeyMapFlow 主要值顶部属性值的变化
        val updatedBean =
            HomeUtils.updatedKeyMapFlow[boundDevice.device.deviceId]

        // Logs the stored bean, which can be null when nothing has been stored for this deviceId.
        Log.d(TAG, "BoundDeviceCardWiderStyle: updated = $updatedBean")
        if (updatedBean != null) {
            updatedKey.value = updatedBean
            // 信号强度
            updatedBean.onlineStatus?.let {
                isOnline.value = it
                // Computed from updatedKey.value, which was set to this same bean just above.
                signalStrengthIcon.value = updatedKey.value.getSignalStrengthIcon()
            }
            // "1" writes "orange" and "3" writes "blue", each with a fresh timestamp. Other values
            // leave the wave unchanged.
            if (updatedBean.runModeSet == "1") {
                waveColorUpdateTime.value = System.currentTimeMillis()
                boundDevice.waveColor = "orange"
            } else if (updatedBean.runModeSet == "3") {
                waveColorUpdateTime.value = System.currentTimeMillis()
                boundDevice.waveColor = "blue"
            }
        }
        // Emissions for other devices, or with a null bean, are skipped by the return@collect
        // below; the collection keeps running.
        HomeUtils.updatedKeyFlow.collect { (deviceId, bean) ->
            if (boundDevice.device.deviceId == deviceId && bean != null) {
                updatedKey.value = bean
                // 信号强度
                bean.onlineStatus?.let {
                    isOnline.value = it
                    signalStrengthIcon.value = updatedKey.value.getSignalStrengthIcon()
                }
                if (bean.runModeSet == "1") {
                    waveColorUpdateTime.value = System.currentTimeMillis()
                    boundDevice.waveColor = "orange"
                } else if (bean.runModeSet == "3") {
                    waveColorUpdateTime.value = System.currentTimeMillis()
                    boundDevice.waveColor = "blue"
                }
            } else {
                return@collect
            }
        }
    }

    // The shadow is placed before clip so it is not clipped. clickable comes after clip, so the
    // press indication follows the rounded corners.
    val itemModifier = if (isOnline.value) {
        Modifier
            .coloredShadow(alpha = 0.05f, borderRadius = 16.dp, shadowRadius = 15.dp)
            .clip(roundedCornerShape16)
            .background(theme, roundedCornerShape16)
            .clickable { onItemClick.invoke(boundDevice) }
    } else {
        Modifier
            .coloredShadow(alpha = 0.05f, borderRadius = 16.dp, shadowRadius = 15.dp)
            .clip(roundedCornerShape16)
            .border(PWAppTheme.themeBorderStroke.normalBoundCardBorderStroke, roundedCornerShape16)
            .background(theme, roundedCornerShape16)
            .clickable { onItemClick.invoke(boundDevice) }
    }
    // The card is fixed at 135dp high, and the caller's modifier comes before the styling.
    Box(
        modifier = modifier
            .height(135.dp)
            .then(
                other = itemModifier
            )
    ) {
        // Starts from the caller's modifier again, so settings passed in apply to this layout as
        // well as to the outer Box.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .fillMaxHeight(),
        ) {
            val (
                smartMode,
                deviceIcon,
                deviceCommit,
                waterEffect,
                onlineStatusTextContainer
            ) =
                createRefs()
            // The corner icon is drawn only while no download is shown: the signal-strength SVG
            // when hadDownloadPanel() is true, otherwise the downloadPanelRes image.
            if (downloadProgress.intValue < 0) {
                //下载面板的标志
                if (boundDevice.hadDownloadPanel()) {
                    PWSVGImage(
                        svgFileName = signalStrengthIcon.value,
                        modifier = Modifier
                            .height(20.dp)
                            .width(20.dp)
                            .constrainAs(smartMode) {
                            }
                    )
                } else {
                    Image(
                        painter = painterResource(PWAppTheme.themeImage.downloadPanelRes),
                        contentDescription = "center_layer",
                        modifier = Modifier
                            .height(20.dp)
                            .width(20.dp)
                            .constrainAs(smartMode) {
                            },
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
            LaunchedEffect(Unit) {
            }
            // A 62dp device icon at the top-start corner, dimmed with the card's alpha when
            // offline.
            PWAsyncImage(
                modifier = Modifier
                    .height(62.dp)
                    .width(62.dp)
                    .alpha(alpha)
                    .constrainAs(deviceIcon) {}
            ) { boundDevice }
            // Placed right after the icon's end edge. Its top is unconstrained, so it lines up
            // with the top of the layout.
            Column(
                modifier = Modifier
                    .alpha(alpha)
                    .constrainAs(deviceCommit) {
                        start.linkTo(deviceIcon.end)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = boundDevice.getDisplaySeriesName(),
                    modifier = Modifier,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 11.sp,
                        fontWeight = FontWeight(400)
                    )
                )

                Spacer(modifier = Modifier.height(6.dp))

                // Capped at 210dp and one line, so a long nickname ends in an ellipsis instead of
                // pushing past the card.
                Text(
                    text = boundDevice.displayDeviceNickname(context),
                    modifier = Modifier.width(210.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Black
                    )
                )

                Spacer(modifier = Modifier.height(6.dp))

                Text(
                    text = boundDevice.getCategoryName(context),
                    modifier = Modifier,
                    style = TextStyle(
                        color = color_FF999999,
                        fontSize = 11.sp
                    )
                )
            }
            // The wave row starts just under the 62dp icon and shares that spot with the status
            // row below. Both are at zIndex 0.9, so the status row, composed later, draws over the
            // wave.
            if (isOnline.value && waveColorUpdateTime.value > 0L && boundDevice.normalWaveFileName > 0) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(waterEffect) {
                            top.linkTo(deviceIcon.bottom)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Fit keeps the wave's aspect ratio inside the Box, unlike the FillBounds
                    // scaling on the normal card.
                    PWAsyncApngImage(
                        Modifier
                            .fillMaxSize()
                            .zIndex(0.9f),
                        WiderWaveDrawableProvider(context, boundDevice),
                        scale = ContentScale.Fit
                    )
                }
            }
            //Bottom Status
            if (downloadProgress.intValue < 0) {
                // This branch checks the isOnline state, so a pushed status change switches it.
                // DeviceWaterInfo also reads the state.
                if (isOnline.value) {
                    // A 25dp row pinned under the device icon.
                    DeviceWaterInfo(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(25.dp)
                            .zIndex(0.9f)
                            .constrainAs(onlineStatusTextContainer) {
                                top.linkTo(deviceIcon.bottom)
                            },
                        boundDevice = boundDevice,
                        updatedKey = updatedKey,
                        isOnline = isOnline
                    )
                } else {
                    //离线提示
                    PWText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(25.dp)
                            .zIndex(0.9f)
                            .constrainAs(onlineStatusTextContainer) {
                                top.linkTo(deviceIcon.bottom)
                            },
                        text = stringResource(R.string.offline),
                        style = TextStyle(
                            color = color_FFAAAAAA,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Start,
                        ),
                        alignment = Alignment.CenterStart
                    )
                }
            }
            //下载进度的显示
            if (downloadProgress.intValue >= 0) {
                // Built on the caller's modifier and made to fill the layout. It covers the card
                // with a 0.85-alpha online-colored panel in the rounded shape.
                Box(
                    modifier = modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .alpha(0.85f)
                        .coloredShadow(alpha = 0.85f, borderRadius = 16.dp, shadowRadius = 15.dp)
                        .clip(roundedCornerShape16)
                        .background(
                            color = MaterialTheme.pwAppColors.deviceCardOnlineColor,
                            shape = roundedCornerShape16
                        )
                )
                // Fills the layout and centers the image and percentage both ways, unlike the
                // top-aligned column of the normal card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    PWAsyncApngImage(
                        Modifier
                            .height(54.dp)
                            .width(54.dp)
                            .clip(roundedCornerShape16)
                            .background(Color.Transparent, roundedCornerShape16)
                            .zIndex(0.5f),
                        WiderStyleApngDrawableProvider(context),
                        scale = ContentScale.FillBounds
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    // Prints the progress with a percent sign, for example 7 as "7%".
                    PWText(
                        modifier = Modifier
                            .wrapContentSize()
                            .zIndex(0.5f),
                        text = "${downloadProgress.intValue}%",
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = PWFontFamily,
                            platformStyle = PlatformTextStyle(false)
                        ),
                    )
                }
            }
        }
    }
}

// Unit Display
@Composable
fun DeviceStatusUnit(
    modifier: Modifier = Modifier,
    svgFileName: String? = "icon_temp_online.svg",
    deviceStatus: String,
) {
    // A 12dp icon with the status text on its right.
    ConstraintLayout(
        modifier = modifier.background(Color.Transparent),
    ) {
        val (ic, valueTv) = createRefs()
        // Remembered inside the layout content. It is not passed to any child here.
        val holderState = remember { mutableStateOf(false) }
        // A null svgFileName becomes an empty name through orEmpty. The call passes null and an
        // empty trailing lambda.
        PWSVGImageWithHolder(
            Modifier
                .size(12.dp)
                .zIndex(0.1f)
                .constrainAs(ic) {},
            svgFileName.orEmpty(),
            null
        ) {}
        Text(
            deviceStatus,
            modifier = Modifier
                .wrapContentSize()
                .zIndex(1f)
                .constrainAs(valueTv) {
                    // The text starts 2dp after the icon, and linking top and bottom to the icon's
                    // edges centers it vertically on the 12dp icon.
                    start.linkTo(ic.end, margin = 2.dp)
                    top.linkTo(ic.top)
                    bottom.linkTo(ic.bottom)
                },
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 12.sp,
                fontWeight = FontWeight(400)
            )
        )

    }

}

@Composable
@Preview(showBackground = true)
fun DeviceStatusUnitColumnStylePreview() {
    // Preview of the row with a sample temperature value.
    DeviceStatusUnitColumnStyle(showValue = "23°C")
}

@Composable
@Preview
fun DeviceStatusUnitRowStylePreview() {
    // Preview using the default temperature icon name.
    DeviceStatusUnit(deviceStatus = "")
}

@Composable
fun DeviceStatusUnitColumnStyle(
    showValue: String?,
) {
    // A fixed 14dp row whose width wraps a 12dp icon, a 2dp gap and the value.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(14.dp)
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PWSVGImage(
            modifier = Modifier.size(12.dp),
            svgFileName = "icon_temp_online.svg",
        )
        Spacer(modifier = Modifier.width(2.dp))
        // A null showValue is shown as "--".
        PWText(
            modifier = Modifier.background(Color.Transparent),
            text = showValue ?: "--",
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 12.sp
            ),
            alignment = Alignment.Center
        )

    }

}

@Composable
fun DeviceWaterInfo(
    modifier: Modifier = Modifier,
    boundDevice: BoundedDeviceStatusBean,
    updatedKey: State<UpdatedKeyBean>,
    isOnline: State<Boolean>,
) {
    // Opens a trace section that the endSection at the end always closes, whichever branch runs.
    Trace.beginSection("DeviceWaterInfo")
    // Reads the shared online state, so when the effect in a card flips it this switches between
    // the offline label and the attribute row. The wider card calls this only while online, so
    // this branch is reached from the normal card.
    if (!isOnline.value) {
        //离线提示
        PWText(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(startEndPaddingValues20)
                .zIndex(0.5f),
            text = stringResource(R.string.offline),
            style = TextStyle(
                color = color_FFAAAAAA,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily,
                textAlign = TextAlign.Start,
            ),
            alignment = Alignment.Center
        )
    } else {
        // A show-key count of 0 draws nothing in the online branch. Any other count builds the
        // row, and only a count of exactly 2 gives the divider a visible color.
        if (boundDevice.getShowKeyCount() != 0) {
            val twoProperty = boundDevice.getShowKeyCount() == 2
            // SpaceBetween spreads up to three children. With both values present, the first sits
            // at the start, the 1x6dp divider in the middle and the second at the end.
            Row(
                modifier = modifier.background(Color.Transparent),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A value that is empty or the literal text "null" is left out, so a missing
                // attribute shows nothing rather than that word.
                if (updatedKey.value.firstValue.isNotEmpty() && updatedKey.value.firstValue != "null") {
                    DeviceStatusUnit(
                        modifier = Modifier.background(Color.Transparent),
                        svgFileName = boundDevice.getFirstAttributeIconFile(),
                        deviceStatus = updatedKey.value.firstValue,
                    )
                }
                // With a count of 1 the divider is transparent but still takes its 1dp, so the
                // spacing stays the same.
                Spacer(
                    modifier = Modifier
                        .height(6.dp)
                        .width(1.dp)
                        .background(
                            if (twoProperty)
                                color_330f354d
                            else Color.Transparent
                        )
                )
                // The same empty or "null" text check for the second attribute.
                if (updatedKey.value.secondValue.isNotEmpty() && updatedKey.value.secondValue != "null") {
                    DeviceStatusUnit(
                        modifier = Modifier,
                        svgFileName = boundDevice.getSecondAttributeIconFile(),
                        deviceStatus = updatedKey.value.secondValue
                    )
                }
            }
        }

    }
    // Closes the section opened at the start of DeviceWaterInfo.
    Trace.endSection()
}

@Composable
@Preview
fun PreviewBoundDeviceCardNormalStyle() {
    // Preview at 162x190dp with mock bean data. The click handler ignores its argument.
    BoundDeviceCardNormalStyle(
        modifier = Modifier
            .width(162.dp)
            .height(190.dp),
        boundDevice = mockedBoundDeviceA,
        onItemClick = { ret -> }
    )
}

@Composable
@Preview
fun PreviewBoundDeviceCardWiderStyle() {
    // Preview of the wide card at its fixed 135dp height with the same mock bean data.
    BoundDeviceCardWiderStyle(
        boundDevice = mockedBoundDeviceA,
        onItemClick = { ret -> }
    )
}

@Composable
@Preview
fun PreviewNoBoundDeviceCard() {
    // Preview of the add-device card at 168dp wide.
    NoBoundDeviceCard(modifier = Modifier.width(168.dp), onItemClick = {})
}

/**
 * 添加设备按钮
 */
@Composable
fun NoBoundDeviceCard(modifier: Modifier = Modifier, onItemClick: () -> Unit) {

    // Remembered as true and passed as state to the card shadow modifier.
    val shadowState = remember { mutableStateOf(true) }
    // The shadow comes first, then clip and the onBackground fill in the same rounded shape, so
    // the shadow stays outside the clipped area.
    val deviceCardModifier = Modifier
        // first add shadow
        .coloredDeviceCardShadow(shadowState)
        .clip(roundedCornerShape16)
        .background(
            color = MaterialTheme.colorScheme.onBackground,
            shape = roundedCornerShape16
        )

    // The caller's modifier comes first and clickable last, so the press indication is clipped to
    // the rounded card.
    Column(
        modifier = modifier
            .then(other = deviceCardModifier)
            .clickable {
                onItemClick.invoke()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 30dp add icon above the add-device text, with a 13dp gap, both centered in the card.
        PWSVGImage(
            modifier = Modifier.size(30.dp),
            svgFileName = "icon_no_device_add.svg"
        )
        Spacer(modifier = Modifier.height(13.dp))
        PWText(
            modifier = Modifier,
            text = stringResource(R.string.adddevice),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 15.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily
            )
        )
    }
}
