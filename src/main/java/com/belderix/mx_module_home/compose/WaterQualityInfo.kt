/*
 * Builds the home screen header pieces in Compose: an address prompt row with a settings button,
 * an invisible tap target of the same size, a welcome heading whose opacity follows shared state,
 * and a row of water-quality readings. Data enters only through parameters. The onSetLocation
 * lambda runs when the button or tap target is clicked, and a MutableState<Float> alpha is read
 * when the heading is drawn. A list of WaterQualityBean is mapped item by item into private
 * LocalWaterQualityInfoUnit cells. LocalWaterInfoDisplayTransparent composes the tap target only
 * while the location-granted state is false.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.jalrano.philipswater.pw_lib_basecompose.PWAnnotatedText
import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWZhVivoX27DevicePreviews
import com.jalrano.philipswater.pw_lib_basecompose.color_FF999999
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.pwWaterInfoAnnotatedString
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_home.WaterAndLocationUiState
import com.belderix.mx_module_home.bean.WaterQualityBean

/**
 * 家 标题地址栏信息
 */
@Composable
fun HomeAddressInfoSet(
    modifier : Modifier = Modifier,
    onSetLocation : () -> Unit
){
    // The icon has an empty constraint block, so it stays at the layout's top start; the button
    // sits at the layout's top end.
    ConstraintLayout(
        modifier = modifier
    ) {
        // The hint text is placed under the icon and spans from the icon's start to the button's
        // start, so the icon and button refs must exist before the text's constraints refer to
        // them.
        val (clIcon,clTextLocation,clButtonSet) = createRefs()
        PWSVGImage(
            modifier = Modifier
                .height(24.dp)
                .width(18.dp)
                .constrainAs(clIcon) {
                },
            svgFileName = "icon_location.svg"
        )
        // Picks the hint by region: when PWUtils.isMainland() is true it uses
        // set_home_address_hint, otherwise set_home_address_h; the choice is made again on every
        // recomposition.
        val location = if (PWUtils.isMainland())stringResource(id = com.belderix.mx_lib_base.R.string.set_home_address_hint)else stringResource(
            id = com.belderix.mx_lib_base.R.string.set_home_address_h)
        PWText(
            modifier = Modifier
                .wrapContentHeight()
                .background(Color.Transparent)
                .constrainAs(clTextLocation) {
                    // Linking both start and end with fillToConstraints makes the text's width
                    // exactly the gap between the icon's start and the button's start, so the hint
                    // cannot run under the button.
                    top.linkTo(clIcon.bottom, 0.dp)
                    start.linkTo(clIcon.start, 0.dp)
                    end.linkTo(clButtonSet.start, 0.dp)
                    width = Dimension.fillToConstraints
                },
            text = location ,
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                color = MaterialTheme.pwAppColors.color666666To999999,
                lineHeight = 13.sp,
            ),
            textAlign = TextAlign.Start,
            alignment = Alignment.CenterStart
        )
        // A 26dp tall pill: the 14dp corner radius is more than half the height (13dp), so both
        // ends are fully round; clip and border use the same shape so the outline follows the
        // clipped edge.
        PWText(
            modifier = Modifier
                .height(26.dp)
                .width(60.dp)
                .clip(RoundedCornerShape(14.dp))
                .border(
                    width = 1.dp,
                    color = MaterialTheme.pwAppColors.colorFFC8C8C8ToFF474747,
                    shape = RoundedCornerShape(14.dp)
                )
                .background(
                    color = Color.Transparent
                )
                .constrainAs(clButtonSet) {
                    // Only the end is linked, so the button takes the full right edge as its
                    // horizontal anchor and the text's end constraint resolves against its left
                    // edge.
                    end.linkTo(parent.end)
                }
                .disableRippleClickable {onSetLocation()},
            text = stringResource(id = com.belderix.mx_lib_base.R.string.go_to_settings),
            style = TextStyle(
                fontSize = 11.sp,
                fontWeight = FontWeight(400),
                color = color_FF999999
                )
        )
    }
}


/**
 * 家 标题地址栏信息
 */
@Preview
@Composable
fun HomeAddressInfoSetPreview(){
    // Preview with a no-op callback, so the button does nothing when tapped here.
    HomeAddressInfoSet(
        onSetLocation = {}
    )
}

/**
 * 家 透明标题地址栏信息
 */
@Composable
fun HomeAddressInfoSetTransparent(
    modifier : Modifier = Modifier,
    onSetLocation : () -> Unit
){
    // An empty Box with the button's 60dp width and 14dp corners but a 28dp height; it draws
    // nothing, so only its click area matters. The fixed size comes before the caller's modifier,
    // so a size in that modifier cannot make the box larger than 28 by 60dp.
    Box(
        modifier = Modifier
            .height(28.dp)
            .width(60.dp)
            .clip(RoundedCornerShape(14.dp))
            .then(modifier)
            .disableRippleClickable {
                // The click is attached last, so it covers the whole clipped 28 by 60dp area.
                onSetLocation()
            },
        contentAlignment = Alignment.Center
    ) {
    }
}


/**
 * 家 标题当前水质信息统计
 */
@Composable
fun LocalWaterInfoDisplay(
    modifier : Modifier = Modifier,
    backgroundAlpha : MutableState<Float>,
    waterAndLocationUiState: State<WaterAndLocationUiState> ? = remember { mutableStateOf(WaterAndLocationUiState()) },
    isLocationGranted:State<Boolean>? = remember { mutableStateOf(false) },
    onSetLocation : () -> Unit
){
    ConstraintLayout(modifier = modifier) {
        val (tvLocationCurrent, ivLocation, tvLocation, clWaterInfo) = createRefs()
        // The alpha is read inside the graphicsLayer lambda, so a change to backgroundAlpha
        // updates the layer when it is drawn rather than recomposing the text; 0f hides the
        // heading and 1f shows it fully.
        PWText(
            modifier = Modifier
                .wrapContentHeight()
                .graphicsLayer { alpha = backgroundAlpha.value }
                .constrainAs(tvLocationCurrent) {},
            text = stringResource(id = com.belderix.mx_lib_base.R.string.welcome_home),
            style = TextStyle(
                fontSize = 26.sp,
                fontWeight = FontWeight(600),
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontFamily = PWFontFamily
            )
        )
    }
}

/**
 * The preview starts with alpha 0f, so the heading is laid out but drawn fully transparent.
 */
@PWZhVivoX27DevicePreviews
@Composable
fun LocalWaterInfoDisplayPreview(){
    val alpha = remember {
        mutableStateOf(0f)
    }
    val granted = remember {
        mutableStateOf(false)
    }
    LocalWaterInfoDisplay(
        backgroundAlpha = alpha,
        isLocationGranted = granted,
        onSetLocation = {  }
    )
}

/**
 * 家 当前位置信息
 */
@Composable
fun LocalWaterInfoDisplayTransparent(
    modifier : Modifier = Modifier,
    isLocationGranted:State<Boolean>? = remember { mutableStateOf(false) },
    onSetLocation : () -> Unit
){
    // The transparent 34dp circle at the top start is the anchor: the tap target is centred
    // vertically on it and begins at its right edge.
    ConstraintLayout(modifier = modifier) {
        val (ivLocation ,tvLocation) = createRefs()
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(CircleShape)
                .constrainAs(ivLocation) {}
                .background(Color.Transparent, shape = CircleShape)
        )
        // The `!!` means isLocationGranted must not be null; the default state is non-null, but
        // passing null explicitly throws a NullPointerException. Because the value is read during
        // composition, the tap target is removed as soon as the state becomes true.
        if(!isLocationGranted!!.value){
            HomeAddressInfoSetTransparent(
                modifier = Modifier
                    .constrainAs(tvLocation){
                        top.linkTo(ivLocation.top)
                        bottom.linkTo(ivLocation.bottom)
                        start.linkTo(ivLocation.end)
                    },
                onSetLocation = onSetLocation
            )
        }
    }
}


/**
 * Lays out one cell per reading in a row, with a thin divider image between neighbouring cells; an
 * empty list produces an empty row.
 */
@Composable
fun LocalWaterQualityInfo(
    modifier : Modifier = Modifier,
    waterQualityInfoList : List<WaterQualityBean>
){
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every cell has weight 1f, so the cells split the width left over after the 1dp dividers
        // equally; a null unit is shown as an empty string.
        waterQualityInfoList.forEachIndexed { index , item ->
            LocalWaterQualityInfoUnit(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
                waterQualityValue = item.value,
                waterQualityName = item.name.displayName,
                waterQualityUnit = item.unit ?: "",
                svgFileName = item.getWaterQualityIcon(),
            )
            // Adds a divider only after items that are not last: with 3 items, indices 0 and 1 get
            // one and index 2 does not, giving 2 dividers.
            if(index < waterQualityInfoList.size-1){
                Image(
                    painter = painterResource(id = PWAppTheme.themeImage.waterInfoDividerRes),
                    contentDescription = "",
                    modifier = Modifier
                        .height(16.dp)
                        .width(1.dp)
                )
            }
        }
    }
}

/**
 * Stacks, centred horizontally, a 25dp icon, the value in 18sp medium weight, and one line
 * combining the name and unit.
 */
@Composable
private fun LocalWaterQualityInfoUnit(
    modifier : Modifier = Modifier,
    waterQualityValue : String,
    waterQualityName : String,
    waterQualityUnit : String,
    svgFileName : String
){
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PWSVGImage(
            modifier = Modifier
                .height(25.dp)
                .width(25.dp)
            ,
            svgFileName = svgFileName
        )
        PWText(
            text = waterQualityValue,
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF ,
                fontFamily = PWFontFamily
            )
        )
        // Name and unit are passed separately but with the same colour, so
        // pwWaterInfoAnnotatedString joins them into a single annotated text.
        PWAnnotatedText(
            modifier = Modifier,
            text = pwWaterInfoAnnotatedString(waterQualityName,
                MaterialTheme.pwAppColors.color666666To999999,
                waterQualityUnit ,
                MaterialTheme.pwAppColors.color666666To999999)
        )
    }
}

@Preview
@Composable
fun LocalWaterQualityInfoUnitPreview(){
}
@Composable
@Preview
fun PreviewHomeAddressInfoSetTransparent(){
    // Renders only the empty, transparent tap target, so this preview shows no visible content.
    HomeAddressInfoSetTransparent(
        modifier = Modifier,
        onSetLocation = {}
    )
}

@Preview
@Composable
fun PreviewLocalWaterQualityInfo(){
}
