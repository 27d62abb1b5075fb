/*
 * Compose pieces for a list screen built from PWFilterBean and PWFilterBannerBean data. They cover
 * a small rounded label, a fixed-height header row for one expired item with a purchase button, a
 * section title bar with an optional hint, an image banner pager, and a category divider row.
 * FiltersCategoryDivider reuses CategoryTypeBtnLayout, and DeviceExpiredFilterInfoStickerHeader
 * reuses ExpiredFilterBuyBtn, whose click routes to a web view activity. The only observed state
 * is the State<Boolean> read by DeviceFilterInfoBar, so a change to it recomposes that bar.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWAdBannnerHorizontalPager
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.color_1A148CE8
import com.jalrano.philipswater.pw_lib_basecompose.color_26FB802B
import com.jalrano.philipswater.pw_lib_basecompose.color_26FF802B
import com.jalrano.philipswater.pw_lib_basecompose.color_66148CE8
import com.jalrano.philipswater.pw_lib_basecompose.color_FFFF802B
import com.jalrano.philipswater.pw_lib_basecompose.darkThemeColor
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape10
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape18
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.bean.base.PWFilterBannerBean
import com.belderix.mx_lib_base.bean.base.PWFilterBean
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_module_home.R

private const val TAG: String = "FilterAdBannerLayout"

/**
 * 滤芯广告角标
 */
@Composable
fun CategoryTypeBtnLayout(
    modifier: Modifier,
    backgroundColor: Color = color_26FF802B,//背景色
    textColor: Color = color_FFFF802B,//文字颜色
    btnText: String
) {
    // The caller's modifier comes first, so its size or placement applies outside the pill. Clip
    // and background share roundedCornerShape10, and padding comes after background, so the tinted
    // area includes the 6dp side insets. The bottom gets 2dp and the top 0dp, and
    // includeFontPadding is off.
    PWText(
        modifier = modifier
            .clip(roundedCornerShape10)
            .background(color = backgroundColor, shape = roundedCornerShape10)
            .padding(start = 6.dp, top = 0.dp, end = 6.dp, bottom = 2.dp),
        text = btnText,
        alignment = Alignment.Center,
        style = TextStyle(
            color = textColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.W400,
            fontFamily = PWFontFamily,
            textAlign = TextAlign.Center,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

/**
 * A full-width 70dp row with the onBackground color. It shows an image, a title with type and
 * model details, and a buy button at the end edge.
 */
@Composable
fun DeviceExpiredFilterInfoStickerHeader(modifier: Modifier, expiredFilter: PWFilterBean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .background(MaterialTheme.colorScheme.onBackground)
            .padding(startEndPaddingValues17),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The URL lambda reads index 0 of filterImageList, so the list needs at least one entry;
        // an empty list throws IndexOutOfBoundsException whenever the lambda is invoked.
        PWAsyncImage(
            modifier = Modifier.size(45.dp),
            scale = ContentScale.FillBounds,
            loadImageUrl = { expiredFilter.filterImageList[0] }
        )
        Spacer(modifier = Modifier.width(6.dp))
        //核心内容
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Both products and modelName may be null, and either case falls back to an empty
            // string, so the format argument below is never null.
            val appName = expiredFilter.products?.modelName ?: ""
            PWText(
                text = stringResource(id = R.string.filter_expired, appName),
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = PWFontFamily
                ),
                textAlign = TextAlign.Start,
                alignment = Alignment.CenterStart,
                maxLines = 1
            )
            Row(
                modifier = Modifier.wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                PWText(
                    text = expiredFilter.type,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.colorFF7E7E7EtoFF7E7E7E,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = PWFontFamily
                    ),
                    textAlign = TextAlign.Start,
                    alignment = Alignment.CenterStart,
                    maxLines = 1
                )
                // The spacer acts as a vertical divider. Padding comes before width and
                // background, so only the inner 1dp x 8.5dp strip is colored, with 10dp of empty
                // space on each side (21dp wide in total).
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .width(1.dp)
                        .background(MaterialTheme.pwAppColors.colorDDDDDDTo555555)
                        .height(8.5.dp)
                )
                PWText(
                    text = expiredFilter.model.toString(),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.colorFF7E7E7EtoFF7E7E7E,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = PWFontFamily
                    )
                )
            }
        }
        // The weighted spacer takes all leftover width, which pushes the buy button against the
        // row's end padding.
        Spacer(modifier = Modifier.weight(1f))
        // LocalContext is read during composition and captured by the click lambda, because
        // CompositionLocals cannot be read inside a plain non-composable callback.
        val context = LocalContext.current
        ExpiredFilterBuyBtn(
            modifier = Modifier,
            onBtnClick = {
                if (!expiredFilter.model.isNullOrEmpty()) {
                    // Navigation happens only when model is non-null and non-empty; otherwise the
                    // tap does nothing. A null buyLink is sent as an empty string, and the title
                    // is always empty. The route string and extra keys must match what the target
                    // activity reads.
                    MXRouterManager.getInstance()
                        .build("/pw_lib_webview/FilterWebViewActivity")
                        .withString("full_screen_url", expiredFilter.buyLink ?: "")
                        .withString("title", "")
                        .navigation(context)
                }
            }
        )
    }
}

/**
 * Reading isShowHintText.value inside this function subscribes only this bar's scope, so toggling
 * the flag recomposes just this row.
 */
@Composable
fun DeviceFilterInfoBar(
    modifier: Modifier,
    isShowHintText: State<Boolean>
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        PWText(
            modifier = Modifier.wrapContentWidth(),
            text = stringResource(id = R.string.device_filter),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 18.sp,
                fontWeight = FontWeight.W500,
                fontFamily = PWFontFamily
            )
        )
        val hintText = stringResource(id = R.string.device_filter_expired_hint)
        if (isShowHintText.value) {
            // The weight gives the hint all width left after the title, which wraps its content.
            // With maxLines = 1, a long hint is cut off rather than pushing the title. The hint
            // text is wrapped in parentheses.
            PWText(
                modifier = Modifier
                    .padding(start = 6.dp)
                    .weight(1f),
                text = "($hintText)",
                alignment = Alignment.CenterStart,
                maxLines = 1,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color999999To999999,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = PWFontFamily
                )
            )
        }
    }
}

/**
 * The default textColor and btnText come from MaterialTheme and stringResource. This works because
 * default values of a composable's parameters are evaluated in composable context.
 */
@Composable
fun ExpiredFilterBuyBtn(
    modifier: Modifier,
    textColor: Color = MaterialTheme.pwAppColors.themeColor,
    btnText: String = stringResource(id = R.string.buy),
    onBtnClick: () -> Unit
) {
    // The order of modifiers matters here. Height is fixed first. Clip comes before border and
    // clickable, so the press indication stays inside roundedCornerShape18. Padding comes last, so
    // the whole 32dp pill, including the 12dp side insets, responds to taps.
    PWText(
        modifier = modifier
            .height(32.dp)
            .clip(roundedCornerShape18)
            .border(1.dp, color_66148CE8, roundedCornerShape18)
            .clickable { onBtnClick() }
            .background(color = Color.Transparent, shape = roundedCornerShape18)
            .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 2.dp),
        text = btnText,
        alignment = Alignment.Center,
        style = TextStyle(
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.W400,
            fontFamily = PWFontFamily,
            textAlign = TextAlign.Center
        )
    )
}

//滤芯广告
@Composable
fun FilterAdBannerLayout(
    modifier: Modifier,
    bannerListA: List<PWFilterBannerBean>,
    onItemClick: (String) -> Unit
) {
    // Each banner becomes a Pair of imageUrl and bannerClickUrl, keeping the list order. An empty
    // input list gives the pager an empty list.
    val imageList = bannerListA.map { it.imageUrl to it.bannerClickUrl }
    // The image modifier applies startEndPaddingValues17 before clipping to roundedCornerShape12,
    // so the rounded clip follows the inset image, not the full width.
    PWAdBannnerHorizontalPager(
        modifier = modifier,
        imageModifier = Modifier
            .padding(startEndPaddingValues17)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(roundedCornerShape12)
            .background(
                color = Color.Transparent,
                shape = roundedCornerShape12
            ),
        bannerList = imageList,
        onItemClick = onItemClick
    )
}

/**
 * A row with the category name, a status pill, and a count pushed to the end edge. The Row keeps
 * the caller's modifier and adds wrapContentHeight and a transparent background after it.
 */
@Composable
fun FiltersCategoryDivider(
    modifier: Modifier = Modifier,
    categoryName: String,
    categoryDescText: String,
    count: String
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .background(Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        PWText(
            modifier = Modifier.wrapContentHeight(),
            text = categoryName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color666666To999999,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = PWFontFamily
            )
        )
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        // The comparison with "ING" is exact and case-sensitive. "ING" selects color_26FB802B with
        // color_FFFF802B text. Any other value, including an empty string, selects color_1A148CE8
        // with darkThemeColor.
        CategoryTypeBtnLayout(
            modifier = Modifier.wrapContentWidth(),
            backgroundColor = if (categoryDescText == "ING") color_26FB802B else color_1A148CE8,
            textColor = if (categoryDescText == "ING") color_FFFF802B else darkThemeColor,
            btnText = categoryDescText
        )
        // The weighted spacer absorbs free width so the count text sits at the end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The count is appended in parentheses after the localized label. For example, count "3"
        // renders as the label followed by "(3)", and an empty count renders "()".
        PWText(
            modifier = Modifier.wrapContentHeight(),
            text = stringResource(id = R.string.device_count) + "($count)",
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color999999To999999,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                fontFamily = PWFontFamily
            )
        )
    }
}

/**
 * Passes an empty categoryDescText, so the preview shows the non-"ING" colors around an empty
 * pill.
 */
@Preview
@Composable
fun FiltersCategoryDividerPreview() {
    FiltersCategoryDivider(
        categoryName = stringResource(id = R.string.all_filter),
        categoryDescText = "",
        count = ""
    )
}

/**
 * Renders with a default-constructed PWFilterBean, so the image lambda and text fields show
 * whatever those defaults hold.
 */
@Preview
@Composable
fun PreviewDeviceExpiredFilterInfoStickerHeader() {
    DeviceExpiredFilterInfoStickerHeader(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        PWFilterBean()
    )
}
