/*
 * Two composables draw a filter from PWFilterBean as a column centered horizontally: an image
 * taken from the first entry of filterImageList, then text fields below it. Each null text falls
 * back to an empty string. PWFilterItemCard has a fixed height and shows only the model.
 * PWFilterItemCardDeviceModel takes its size from the caller's modifier and shows the name, the
 * model and products?.modelName, each limited to one line. The two functions share no state.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.belderix.mx_lib_base.bean.base.PWFilterBean

/**
 * FilterItemCard
 *
 * @param modifier 布局
 * @param pwFilter 滤芯实体
 */
@Composable
fun PWFilterItemCard(modifier: Modifier = Modifier, pwFilter: PWFilterBean) {
    // The 120dp height sits ahead of the caller's modifier in the chain, and the caller's modifier
    // is applied after it. The fixed spacers and image add up to 10+52+14+22 = 98dp, which leaves
    // 22dp of the 120dp for the model text.
    PWColumn(
        modifier = Modifier
            .height(120.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 滤芯图片
        Spacer(Modifier.height(10.dp))
        // The URL is given as a lambda, and an empty list yields an empty string, so indexing [0]
        // only happens when at least one image exists.
        PWAsyncImage(modifier = Modifier.size(52.dp), loadImageUrl = {
            if (pwFilter.filterImageList.isEmpty()) {
                ""
            } else {
                // Only the first image URL is used, and any further entries are ignored.
                pwFilter.filterImageList[0]
            }
        })
        
        // 滤芯型号
        Spacer(Modifier.height(14.dp))
        // This text sets no maxLines, unlike the text in PWFilterItemCardDeviceModel, so a long
        // model name can wrap onto several lines within the fixed card height.
        PWText(
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            text = pwFilter.model ?: "",
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color131313ToFFFFFF,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
            )
        )
        Spacer(Modifier.height(22.dp))
    }
    
}

/**
 * FilterItemCard 设备型号样式
 *
 * @param modifier 布局
 * @param pwFilter 滤芯实体
 */
@Composable
fun PWFilterItemCardDeviceModel(modifier: Modifier = Modifier, pwFilter: PWFilterBean) {
    // There is no fixed height here, so the caller's modifier alone decides this card's size.
    PWColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 滤芯图片
        Spacer(Modifier.height(10.dp))
        // This uses the same empty-list guard as PWFilterItemCard, so a filter with no images
        // still renders the 52dp image slot.
        PWAsyncImage(modifier = Modifier.size(52.dp), loadImageUrl = {
            if (pwFilter.filterImageList.isEmpty()) {
                ""
            } else {
                pwFilter.filterImageList[0]
            }
        })

        // 产品名
        PWText(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            text = pwFilter.name ?: "",
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color999999To999999,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            maxLines = 1
        )

        // 产品型号
        PWText(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            text = pwFilter.model ?: "",
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            maxLines = 1
        )

        // 关联产品的型号名称
        PWText(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            text = pwFilter.products?.modelName ?: "",
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color999999To999999,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            maxLines = 1
        )
        // The fixed parts add up to 10+52+10 = 72dp, plus three single-line texts with no spacing
        // between them. includeFontPadding is false on those texts, which keeps their lines tight.
        Spacer(Modifier.height(10.dp))
    }

}
