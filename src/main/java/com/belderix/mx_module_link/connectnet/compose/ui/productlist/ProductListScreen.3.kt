package com.belderix.mx_module_link.connectnet.compose.ui.productlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.jalrano.philipswater.pw_lib_basecompose.PWConstraintConstraintLayout
import com.jalrano.philipswater.pw_lib_basecompose.PWLeftMiddleRightRow
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWTextBaseButton
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape18
import com.jalrano.philipswater.pw_lib_basecompose.clickableSpecPadding
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.belderix.mx_module_link.R

/**
 * Preview-only overload without callbacks or padding. It doesn't clash with the interactive one
 * because that one requires padding and both click lambdas.
 */
@Preview
@Composable
private fun ProductShopOrDetail(
    modifier: Modifier = Modifier, showDetail: Boolean = false
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        // icon to skip shop or show detail
        val (icon, arrow) = createRefs()
        PWSVGImage(
            modifier = Modifier
                .size(13.dp)
                .constrainAs(icon) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                },
            svgFileName = if (showDetail) "icon_device_filter_detail.svg" else "icon_shop_product.svg"
        )

        PWSVGImage(
            modifier = Modifier
                .width(5.dp)
                .height(8.dp)
                .constrainAs(arrow) {
                    centerVerticallyTo(parent)
                    start.linkTo(icon.end, 8.dp)
                },
            svgFileName = "icon_product_next_arrow.svg"
        )
    }
}

/**
 * showDetail picks both the icon and the click handler, so the two always match.
 */
@Composable
private fun ProductShopOrDetail(
    modifier: Modifier = Modifier,
    showDetail: Boolean = false,
    padding:PaddingValues,
    onClickShop: () -> Unit,
    onClickDetail: () -> Unit,
) {
    PWConstraintConstraintLayout(modifier = modifier, padding) {
        // icon to skip shop or show detail
        val (icon, arrow, clickableArea) = createRefs()
        PWSVGImage(
            modifier = Modifier
                .size(13.dp)
                .constrainAs(icon) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                },
            svgFileName = if (showDetail) "icon_device_filter_detail.svg" else "icon_shop_product.svg"
        )

        PWSVGImage(
            modifier = Modifier
                .width(5.dp)
                .height(8.dp)
                .constrainAs(arrow) {
                    centerVerticallyTo(parent)
                    // Keeps the arrow 8.dp after the icon whichever icon is shown; the clickable
                    // area's end follows the arrow.
                    start.linkTo(icon.end, 8.dp)
                },
            svgFileName = "icon_product_next_arrow.svg"
        )

        // Invisible tap target from the parent's start to the arrow's end, so a tap on the icon,
        // the 8.dp gap or the arrow triggers one handler. showDetail picks the handler, matching
        // the icon it selects.
        Box(modifier = Modifier
            .constrainAs(clickableArea) {
                centerVerticallyTo(parent)
                start.linkTo(parent.start)
                end.linkTo(arrow.end)
                // fillToConstraints stretches the width to exactly the span between the linked
                // edges; with wrapContent the empty Box would have no width to tap.
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
            .clickableSpecPadding(onClick = if (showDetail) onClickDetail else onClickShop))
    }
}


/**
 * Defaults give 16.dp side padding and white 14.sp text at weight 500 on the theme colour.
 */
@Composable
fun RescanButton(
    modifier: Modifier, contentPadding: PaddingValues = PaddingValues(
        start = 16.dp, end = 16.dp
    ),
    onRescanClick: () -> Unit,
    textStyle: TextStyle = TextStyle(
        color = Color.White, fontSize = 14.sp, fontWeight = FontWeight(500)
    )
) {
    PWTextBaseButton(
        modifier = modifier
            .wrapContentWidth()
            .height(36.dp)
            .clip(roundedCornerShape18)
            .wrapContentWidth()
            .background(
                MaterialTheme.pwAppColors.themeColor, roundedCornerShape18
            ),
        text = stringResource(R.string.scan_again),
        paddingValues = contentPadding, textStyle = textStyle,
        onClick = onRescanClick
    )
}

@Composable
@Preview
fun ScanBtDeviceBar() {
    // Fixed 50.dp bar whose three slots are all empty.
    PWLeftMiddleRightRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        leftContent = {},
        middleContent = {},
        rightContent = {}
    )
}
