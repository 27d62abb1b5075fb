/*
 * Draws a single pager indicator for one page index by comparing the shared selected-page state
 * with that index. A match gives a 12×4 dp rounded bar in the theme color, and any other index
 * gives a 4×4 dp circle. Both composables have the same body; the second is also a preview.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * 分页指示器：当前页显示为长条，其它页显示为圆点
 */
@Composable
fun PWDetailPagePagerIndicator(
    pageState: MutableState<Int> = remember { mutableStateOf(0) },
    page: Int = 0
) {
    // Reading pageState.value here makes this indicator recompose whenever the selected page
    // changes. For example, with pageState at 2, the call for page 2 draws the bar and the call
    // for page 3 draws the circle.
    if (pageState.value == page) {
        // The modifier is clipped before the background is drawn, so the bar is drawn inside
        // roundedCornerShape2. It is three times the dot's width at the same height.
        val modifier = Modifier
            .width(12.dp)
            .height(4.dp)
            .clip(roundedCornerShape2)
            .background(
                color = if (pageState.value == page) MaterialTheme.pwAppColors.themeColor else color_FFD9D9D9,
                shape = roundedCornerShape2
            )
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {}
    } else {
        // This is an unselected page: a 4 dp circle in the theme's secondary indicator color.
        val modifier = Modifier
            .width(4.dp)
            .height(4.dp)
            .clip(CircleShape)
            .background(
                MaterialTheme.pwAppColors.color33333333ToFFFFFF,
                shape = CircleShape
            )
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {}
    }
}

/**
 * With the defaults, state 0 and page 0 are equal, so the preview shows the selected bar.
 */
@Preview
@Composable
fun PWPagerIndicator(
    pageState: MutableState<Int> = remember { mutableStateOf(0) },
    page: Int = 0
) {
    if (pageState.value == page) {
        val modifier = Modifier
            .width(12.dp)
            .height(4.dp)
            .clip(roundedCornerShape2)
            .background(
                color = if (pageState.value == page) MaterialTheme.pwAppColors.themeColor else color_FFD9D9D9,
                shape = roundedCornerShape2
            )
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {}
    } else {
        val modifier = Modifier
            .width(4.dp)
            .height(4.dp)
            .clip(CircleShape)
            .background(
                MaterialTheme.pwAppColors.color33333333ToFFFFFF,
                shape = CircleShape
            )
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {}
    }
}
