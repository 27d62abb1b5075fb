/*
 * Two composables show a list of (image URL, click value) pairs as an endlessly looping carousel.
 * Each gives a pager Int.MAX_VALUE pages, starts it in the middle and maps every page back to a
 * list index with floorMod, so swiping either way wraps around. While the pager is not being
 * dragged, a LaunchedEffect moves it forward one page on a timer and writes the shown index into a
 * state that the indicator dots read. The first overlays the dots on the images inside a Box; the
 * second emits the pager and the dots straight into the caller's Column.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun PWAdBannnerHorizontalPager(
    modifier: Modifier,
    imageModifier: Modifier,
    bannerList: List<Pair<String, String>>,
    onItemClick: (String) -> Unit,
) {
    // Returning here keeps floorMod below from taking a zero count; an empty list draws nothing
    // and launches no timer.
    if (bannerList.isEmpty()) return
    val bannerCount = bannerList.size
    // Starting halfway leaves about a billion pages on each side, and page initialPage shows item
    // 0.
    val initialPage = Int.MAX_VALUE / 2
    val pagerState: PagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { Int.MAX_VALUE }
    )
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    // Only the timer loop writes this, using the index of the page shown when the timer fires,
    // before the scroll; swipes do not update it.
    val currentBannerIndex = remember { mutableStateOf(0) }
    
    // Auto-scroll only while the user is not dragging the pager
    if (!isDragged) {
        // With the Unit key the coroutine starts when this branch enters composition. A drag turns
        // isDragged true, which removes the branch and cancels the coroutine; releasing starts a
        // new one, so the 2500 ms wait begins again after each drag.
        LaunchedEffect(Unit) {
            repeat(Int.MAX_VALUE) {
                delay(2500)
                try {
                    val currentPage = pagerState.currentPage
                    // Pages before the start give negative differences, which floorMod wraps; with
                    // 3 banners, page initialPage - 1 gives -1 floorMod 3 = 2, the last banner.
                    val actualIndex = (currentPage - initialPage).floorMod(bannerCount)
                    // Only at the pager's final page does this fail; the jump goes back near the
                    // middle to the next banner, e.g. 3 banners and index 2 give initialPage + 3,
                    // which maps to index 0.
                    val nextPage = if (pagerState.canScrollForward) {
                        currentPage + 1
                    } else {
                        initialPage + actualIndex + 1
                    }
                    currentBannerIndex.value = actualIndex
                    // A step forward is animated over 500 ms, while a jump to a lower page happens
                    // instantly, so no long backward scroll is shown.
                    if (nextPage > currentPage) {
                        try {
                            pagerState.animateScrollToPage(nextPage, animationSpec = tween(500, easing = FastOutSlowInEasing))
                        } catch (_: Throwable) {
                        }
                    } else {
                        try {
                            pagerState.scrollToPage(nextPage)
                        } catch (_: Throwable) {
                        }
                    }
                } catch (_: Throwable) {
                }
            }
        }
    }
    
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter){
        
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(roundedCornerShape12)
                .background(Color.Transparent, roundedCornerShape12)
        ) { page ->
            val actualIndex = (page - initialPage).floorMod(bannerCount)
            // Each page uses the same index mapping; the image loads the pair's first value and a
            // click passes its second value to onItemClick.
            PWAsyncImage(
                modifier = imageModifier.disableRippleClickable(onClick = { onItemClick(bannerList[actualIndex].second) }),
                scale = ContentScale.FillBounds,
                loadImageUrl = { bannerList[actualIndex].first }
            )
        }
        
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .height(32.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One dot per banner, each given the shared index state and its own position to
            // compare against.
            bannerList.forEachIndexed { index, _ ->
                PWPagerIndicator(currentBannerIndex, index)
            }
        }
        
        Spacer(modifier = Modifier.height(8.dp))
        
    }
    
    
}

/**
 * Works like the banner version, but as a ColumnScope extension its pager and dot row stack
 * vertically in the caller's Column, so the dots sit under the images; here the timer fires every
 * second and the pager height is not set to wrap content.
 */
@Composable
fun ColumnScope.PWProductOrFilterDetailHorizontalPager(
    imageModifier: Modifier,
    bannerList: List<Pair<String, String>>,
    onItemClick: (String) -> Unit,
) {
    if (bannerList.isEmpty()) return
    val bannerCount = bannerList.size
    val initialPage = Int.MAX_VALUE / 2
    val pagerState: PagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { Int.MAX_VALUE }
    )
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    val currentBannerIndex = remember { mutableStateOf(0) }
    
    // Auto-scroll only while the user is not dragging the pager
    if (!isDragged) {
        LaunchedEffect(Unit) {
            repeat(Int.MAX_VALUE) {
                // With the 500 ms animation below, half of each one-second cycle is spent
                // scrolling.
                delay(1000)
                try {
                    val currentPage = pagerState.currentPage
                    val actualIndex = (currentPage - initialPage).floorMod(bannerCount)
                    val nextPage = if (pagerState.canScrollForward) {
                        currentPage + 1
                    } else {
                        initialPage + actualIndex + 1
                    }
                    currentBannerIndex.value = actualIndex
                    if (nextPage > currentPage) {
                        try {
                            pagerState.animateScrollToPage(nextPage, animationSpec = tween(500, easing = FastOutSlowInEasing))
                        } catch (_: Throwable) {
                        }
                    } else {
                        try {
                            pagerState.scrollToPage(nextPage)
                        } catch (_: Throwable) {
                        }
                    }
                } catch (_: Throwable) {
                }
            }
        }
    }
    
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .clip(roundedCornerShape12)
            .background(Color.Transparent, roundedCornerShape12)
    ) { page ->
        val actualIndex = (page - initialPage).floorMod(bannerCount)
        PWAsyncImage(
            modifier = imageModifier.disableRippleClickable(onClick = {
                onItemClick(bannerList[actualIndex].second)
            }),
            scale = ContentScale.FillBounds,
            loadImageUrl = { bannerList[actualIndex].first }
        )
    }
    
    // 指示器row放在HorizontalPager下方
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(32.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the detail-page dot style, fed by the same index state as above.
        bannerList.forEachIndexed { index, _ ->
            PWDetailPagePagerIndicator(currentBannerIndex, index)
        }
    }
    
}

// ========== Extension functions for infinite scroll ==========
/**
 * 确保取模运算结果始终为非负数（解决负数取模问题）
 */
private fun Int.floorMod(other: Int): Int =
    if (other != 0) this - this.floorDiv(other) * other else this
