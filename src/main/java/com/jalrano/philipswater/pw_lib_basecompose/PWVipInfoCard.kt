/*
 * Draws a membership growth card: a background image with level labels, a "vip center" label, a
 * progress bar with a floating value bubble, and a growth value text. VipGrowthInfoCard turns
 * color strings and nullable values into safe inputs, measures its own size, and scales every
 * margin from that size. PWVipGrowthValueInfoCard measures the two level captions and the bar with
 * onGloballyPositioned, then uses those sizes to inset the bar and to place the bubble over the
 * current progress point. Every measured size starts at IntSize.Zero, so the first frame uses zero
 * insets and offsets. Once measurements are written to state, the composables recompose into their
 * final positions.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import android.util.Log
import androidx.annotation.FloatRange
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * Log tag, used only by the debug log line in VipGrowthInfoCard.
 */
private val TAG = "PWVipInfoCard"


/**
 * 弯曲的图形
 * @param color 需要绘制的颜色
 *
 */
@Composable
@Preview
fun GrowthCurvedShape(
    color: Color = color_80F0C296,
) {
    val backgroundDrawerColor = color
    val width = 9.dp
    val height = 3.dp
    // The curve depth is one dp less than the spacer height, so with a 3.dp height it is 2.dp.
    val offset = height - 1.dp
    Spacer(
        modifier = Modifier
            .height(height)
            .width(width)
            .background(Color.Transparent)
            .drawWithCache {
                onDrawBehind {
                    // 绘制背景的填充区
                    val w = width.toPx()
                    val h = offset.toPx()
                    // The path runs along the top edge from right to left, then curves back to the
                    // right corner. The quadratic control point sits at (w/2, h-2). A quadratic
                    // curve reaches half its control depth, so at density 2 (w=18px, h=4px,
                    // control y=2px) the lowest point is y=1px. The filled area is a small tab
                    // hanging under the bubble.
                    val path = Path().apply {
                        moveTo(w, 0f)
                        lineTo(0f, 0f)
                        quadraticTo(w.div(2), h - 2f, w, 0f)
                        close()
                    }
                    // Fills the closed path with the color captured from the parameter, so the tab
                    // matches whatever bubble color the caller passes.
                    drawPath(path, color = backgroundDrawerColor)
                }
            }
    )

}


/**
 * 成长值的数值文本
 * @param modifier Modifier
 * @param userValue String
 * @param nextLevelValue String
 * @param growthValueStr String
 * @param color Color
 */
@Composable
fun GrowthStepValue(
    modifier: Modifier,
    userValue: String,
    nextLevelValue: String,
    growthValueStr: String,
    color: Color
) {
    // Passes the four values unchanged to PWUserLevelAnnotatedString and hands its result to
    // PWAnnotatedText along with the caller's modifier.
    PWAnnotatedText(
        modifier,
        PWUserLevelAnnotatedString(userValue, nextLevelValue, growthValueStr, color),
    )
}

@Preview
@Composable
fun GrowthStepValuePreview() {
    // Preview with an empty growthValueStr, showing the text with no label value.
    GrowthStepValue(Modifier, userValue = "2456", nextLevelValue = "5000", growthValueStr = "", Color.Red)
}


/**
 * - 成长值·的详细与进度
 * @param modifier Modifier
 * @param currentValue State<String>
 * @param progress MutableState<Float>
 * @param currentAndNextLevel Pair<String, String>
 */
@Composable
fun PWVipGrowthValueInfoCard(
    modifier: Modifier,
    currentValue: State<String>,
    progress: MutableState<Float>,
    currentAndNextLevel: Pair<String, String>,
    color: Color,
    backGroundColor: Color,
    itemBorderColor: Color
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // Measured pixel sizes of the two level captions in the Row below. They feed the bar's
        // start and end insets.
        val tvNormalSize = remember { mutableStateOf(IntSize.Zero) }
        val tvNextSize = remember { mutableStateOf(IntSize.Zero) }

        // Takes half the caption width, truncated to whole pixels, and converts it to dp. Example:
        // a 41px caption gives 20px, which is 10.dp at density 2. The bar therefore starts under
        // the first caption's center and ends under the second caption's center.
        val tvNormalSizeDp = LocalDensity.current.run { (tvNormalSize.value.width / 2.0).toInt().toDp() }
        val tvNextSizeDp = LocalDensity.current.run { (tvNextSize.value.width / 2.0).toInt().toDp() }

        // Filled length of the bar. The size is captured after the caption insets, so it is the
        // track width alone. Example: a 300px track at progress 0.5 gives 150px, which is 50.dp at
        // density 3.
        val progressWidthSize = remember { mutableStateOf(IntSize.Zero) }
        val progressWidthSizeDp = LocalDensity.current.run {
            val width = progressWidthSize.value.width * progress.value
            width.toDp()
        }

        // 进度条
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomStart
        ) {
            // The bar is drawn at zIndex 0.5 so the bubble, at 0.9, always paints over it. The
            // 2.dp bottom padding lifts the bar in the BottomStart-aligned Box.
            VipGrowthValueProgressSlideLayout(
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .fillMaxWidth()
                    .padding(start = tvNormalSizeDp, end = tvNextSizeDp)
                    .onGloballyPositioned { coordinate ->
                        progressWidthSize.value = coordinate.size
                    }
                    .zIndex(0.5f),
                progress = progress.value,
                color = color,
                fillColor = backGroundColor
            )

            // 进度位置上方的数值提示，水平居中对齐到当前进度
            val thumbSize = remember { mutableStateOf(IntSize.Zero) }
            // The x offset places the bubble's horizontal center over the progress point. That
            // point is the filled length plus the left inset, minus half the bubble width.
            // Example: filled length 50.dp, inset 10.dp and a 30.dp-wide bubble give x = 50 - 15 +
            // 10 = 45.dp, so the center lands at 60.dp. Because the thumb column centers its
            // children, the dot beneath the bubble lands on that same point.
            PWVipValueThumbLayout(
                modifier = Modifier
                    .offset(
                        x = progressWidthSizeDp -
                            LocalDensity.current.run { (thumbSize.value.width / 2.0f).toInt().toDp() } +
                            tvNormalSizeDp
                    )
                    .zIndex(zIndex = 0.9f)
                    .onGloballyPositioned { coordinate ->
                        thumbSize.value = coordinate.size
                    },
                currentValue = currentValue.value,
                thumbColor = color,
                backgroundColor = backGroundColor,
                strokeColor = itemBorderColor
            )
        }

        // The captions' measured widths flow back into the insets above, so changing their text or
        // style also moves the bar ends and the bubble.
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            PWText(
                Modifier.onGloballyPositioned { coordinate ->
                    tvNormalSize.value = coordinate.size
                },
                "LV${currentAndNextLevel.first}",
                TextStyle(
                    color = color,
                    fontSize = 10.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = PWFontFamily,
                )
            )
            // The weighted spacer pushes the next-level caption to the right edge, so the captions
            // sit at opposite ends of the Row.
            Spacer(modifier = Modifier.weight(1f))
            PWText(
                Modifier.onGloballyPositioned { coordinate ->
                    tvNextSize.value = coordinate.size
                },
                "LV${currentAndNextLevel.second}",
                TextStyle(
                    color = color,
                    fontSize = 10.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = PWFontFamily,
                )
            )
        }
    }
}


/**
 * 条纹样式的提示信息
 * @param modifier Modifier
 * @param currentValue String
 * @param thumbColor Color
 * @param backgroundColor Color
 * @param strokeColor Color
 */
@Composable
fun PWVipValueThumbLayout(
    modifier: Modifier = Modifier,
    currentValue: String = "0",
    thumbColor: Color,
    backgroundColor: Color,
    strokeColor: Color
) {
    // Stacks the bubble, its tail and the dot, all centered horizontally. PWVipGrowthValueInfoCard
    // relies on this centering when it subtracts half of this column's width.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The bubble width follows the text plus startEndPaddingValues7, at a fixed 18.dp height.
        // A longer value therefore widens the bubble, and the bubble's offset adjusts through its
        // measured size.
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .height(18.dp)
                .clip(roundedCornerShape11)
                .background(backgroundColor, roundedCornerShape11),
            contentAlignment = Alignment.Center
        ) {
            PWText(
                Modifier
                    .wrapContentHeight()
                    .padding(startEndPaddingValues7)
                    .background(Color.Transparent),
                currentValue,
                TextStyle(
                    color = thumbColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = PWFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.sp
                )
            )
        }
        // The tail uses the bubble's background color so the two read as one shape. The dot after
        // the 2.dp gap marks the exact progress point.
        GrowthCurvedShape(backgroundColor)
        Spacer(modifier = Modifier.height(2.dp))
        VipGrowthValueProgressDot(modifier = Modifier, color = thumbColor, tintColor = strokeColor)
    }
}


@Preview
@Composable
fun PreviewPWVipGrowthValueInfoCard() {
    // Preview state holding the value and a progress of 0.5, which places the bubble at the middle
    // of the bar.
    val currentValue = remember {
        mutableStateOf("111")
    }
    val progressState = remember {
        mutableStateOf(0.5f)
    }
    PWVipGrowthValueInfoCard(
        modifier = Modifier,
        currentValue = currentValue,
        progress = progressState,
        currentAndNextLevel = Pair("1,", "2"),
        color = Color.Red,
        backGroundColor = color_FF2C2C2E,
        itemBorderColor = color_FF2C2C2E
    )
}


/***
 * - 进度条预览
 */
@Composable
@Preview
fun PreviewVipGrowthValueProgress() {
    // Preview of the bar alone at 30% progress inside a 200.dp-tall box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        VipGrowthValueProgressSlideLayout(
            modifier = Modifier,
            progress = 0.3f,
            color = color_FFFFDB99,
            fillColor = Color.Red,
        )
    }
}


/**
 * 成长值进度条进去的圆点
 * @param color Color
 * @param tintColor Color
 */
@Composable
fun VipGrowthValueProgressDot(
    modifier: Modifier = Modifier,
    color: Color,
    tintColor: Color
) {
    // The outer 9.dp circle is filled with tintColor and the inner 5.dp circle with color.
    // Centering the inner circle leaves a (9-5)/2 = 2.dp ring on each side.
    Box(
        modifier = modifier
            .size(9.dp)
            .clip(CircleShape)
            .background(
                color = tintColor,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The inner circle has no content. Its TopStart alignment only affects children, so it
        // does not change the drawing.
        Box(
            modifier = Modifier
                .size(5.dp)
                .clip(CircleShape)
                .background(
                    color,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.TopStart,
            content = {}
        )
    }
}

@Preview
@Composable
fun PreviewVipGrowthValueProgressDot() {
    // The magenta background makes the ring visible when both colors are the same, as in this
    // preview.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(Color.Magenta),
        contentAlignment = Alignment.Center
    ) {
        VipGrowthValueProgressDot(
            color = color_FF986E4D,
            tintColor = color_FF986E4D
        )
    }

}


/**
 * - 这里是画进度的位置
 */
@Composable
fun VipGrowthValueProgressSlideLayout(
    modifier: Modifier,
    @FloatRange(
        from = .0,
        to = 1.0
    ) progress: Float,
    color: Color,
    fillColor: Color
) {
    // Width of this Row, measured by its own onGloballyPositioned. It is zero on the first frame,
    // so the unfilled part starts at zero width and the filled part spans the whole row until the
    // next recomposition.
    var wholeSize by remember { mutableStateOf(IntSize.Zero) }
    // 未完成部分的宽度
    val dpWidthSize = LocalDensity.current.run { wholeSize.width.toDp() } * (1f - progress)
    Row(
        modifier = modifier
            .height(4.dp)
            .onGloballyPositioned {
                // Writing this state recomposes the Row with the real width, which recomputes
                // dpWidthSize.
                wholeSize =
                    it.size
            },
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The filled part is a left-rounded gradient running from 5% alpha to the full color at
        // its right end. Its width comes only from the weight, so it always takes whatever the
        // unfilled Box leaves over.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(4.dp)
                .clip(leftRoundedCornerShape3)
                .background(
                    brush = Brush.horizontalGradient(
                        0f to color.copy(alpha = 0.05f),
                        1.0f to color.copy(1f),
                    ),
                    shape = leftRoundedCornerShape3
                )
                .padding(horizontal = 1.dp),
        )
        // The unfilled remainder uses the same color at 20% alpha with right rounded corners.
        Box(
            modifier = Modifier
                .width(dpWidthSize)
                .height(4.dp)
                .clip(rightRoundedCornerShape2)
                .background(
                    color.copy(alpha = 0.2f),
                    shape = rightRoundedCornerShape2
                ),
        ) {}
    }
}


@PWDevicePreviews
@Composable
fun VipGrowthValueSlider() {

}


/**
 * Builds the whole card from raw strings. Colors are parsed with fallbacks, empty values become
 * "0", and every margin is a fraction of the measured card size, so the layout scales with the
 * background image.
 */
@Composable
fun VipGrowthInfoCard(
    memberShipLevelName: String,
    currentGrowthValue: String?,
    nextGrowthValue: String?,
    currentGrowthProgress: Float,
    currentLevel: String?,
    nextLevel: String?,
    textFontColor: String,
    bgColorString: String,
    ringColorString: String,
    imageUrl: String?
) {
    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The Box wraps its content, so the image sets the card size and the ConstraintLayout's
        // matchParentSize follows it. A null imageUrl is passed as an empty string. The image sits
        // at zIndex 0.2, below the text layer at 0.5.
        PWAsyncImage(
            Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .clip(roundedCornerShape14)
                .zIndex(0.2f),
            ContentScale.FillWidth,
        ) { imageUrl ?: "" }

        // parseColor throws on strings it cannot read. In that case a fixed color is used, so a
        // bad server value changes only the color and does not break composition.
        val textColor = Color(
            try {
                android.graphics.Color.parseColor(textFontColor)
            } catch (e: Exception) {
                android.graphics.Color.parseColor("#FF986E4D")
            }
        )
        // The background and ring colors share the same fixed fallback. If both strings fail to
        // parse, the bubble and the dot ring look the same.
        val backgroundColor = Color(
            try {
                android.graphics.Color.parseColor(bgColorString)
            } catch (e: Exception) {
                android.graphics.Color.parseColor("#FFFF0000")
            }
        )
        val ringColor = Color(
            try {
                android.graphics.Color.parseColor(ringColorString)
            } catch (e: Exception) {
                android.graphics.Color.parseColor("#FFFF0000")
            }
        )

        // Both states are keyed on their input string, so a new value replaces the state. Null or
        // empty input is shown as "0".
        val next = remember(nextGrowthValue) {
            mutableStateOf(if (!nextGrowthValue.isNullOrEmpty()) nextGrowthValue else "0")
        }
        val current = remember(currentGrowthValue) {
            mutableStateOf(if (!currentGrowthValue.isNullOrEmpty()) currentGrowthValue else "0")
        }

        // 边距按卡片背景图的尺寸比例计算
        val cardUpdateSize = remember { mutableStateOf(IntSize.Zero) }
        // Integer pixel math truncates before the dp conversion. Example: a 363px-high card gives
        // 363*16/121 = 48px, which is 16.dp at density 3. Every value below is zero until the
        // ConstraintLayout reports its size.
        val paddingTopDp = LocalDensity.current.run { (cardUpdateSize.value.height * 16 / 121).toDp() }
        val paddingRightDp = LocalDensity.current.run { (cardUpdateSize.value.width * 21 / 341).toDp() }
        val currentLevelConPaddingTopDp = LocalDensity.current.run { (cardUpdateSize.value.height * 31 / 121).toDp() }
        // Computed as width*22/341. It is used as both the start and end margin of the growth bar.
        val paddingHorizontal17 = LocalDensity.current.run { (cardUpdateSize.value.width * 22 / 341).toDp() }
        val currentLevelConPaddingLeftDp = LocalDensity.current.run { (cardUpdateSize.value.width * 31 / 341).toDp() }
        // This vertical margin divides by 131, unlike the other height-based margins, which divide
        // by 121.
        val paddingVertical19 = LocalDensity.current.run { (cardUpdateSize.value.height * 19 / 131).toDp() }
        val currentLevelNamePaddingLeftDp = LocalDensity.current.run { (cardUpdateSize.value.width * 46 / 341).toDp() }

        // This layer matches the image's size and reports that size to cardUpdateSize. That write
        // triggers the recomposition that applies the scaled margins.
        ConstraintLayout(
            modifier = Modifier
                .matchParentSize()
                .onGloballyPositioned {
                    cardUpdateSize.value = it.size
                }
                .zIndex(zIndex = 0.5f)
        ) {
            val (currentLevelRef, levelNameRef, growthStepRef, reservedRef, vipCenterRef, growthInfoRef) = createRefs()

            // The current level number is placed from the top-left corner using the two
            // level-container margins.
            PWText(
                Modifier.constrainAs(currentLevelRef) {
                    start.linkTo(parent.start, currentLevelConPaddingLeftDp)
                    top.linkTo(parent.top, currentLevelConPaddingTopDp)
                },
                currentLevel ?: "",
                TextStyle(
                    color = textColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight(600)
                ),
                alignment = Alignment.Center
            )

            // The level name has a fixed 21.dp height. It is placed to the right of the level
            // number by the larger width-based start margin.
            PWText(
                Modifier
                    .height(21.dp)
                    .constrainAs(levelNameRef) {
                        start.linkTo(parent.start, currentLevelNamePaddingLeftDp)
                        top.linkTo(parent.top, paddingVertical19)
                    },
                memberShipLevelName,
                TextStyle(
                    color = textColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = PWFontFamily
                )
            )

            // The "vip center" label is pinned to the top-right corner. It shares paddingRightDp
            // with the growth text, so both line up on the right.
            PWText(
                Modifier
                    .wrapContentHeight()
                    .constrainAs(vipCenterRef) {
                        top.linkTo(parent.top, paddingTopDp)
                        end.linkTo(parent.end, paddingRightDp)
                    },
                stringResource(R.string.vip_center),
                TextStyle(
                    color = textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = PWFontFamily,
                    lineHeight = 15.sp
                )
            )

            // The growth bar fills the width between the two equal side margins, and its bottom is
            // chained to the top of the growth text. Missing levels show as "0". A next level of
            // "6" shows as "~", so levels "5" and "6" display as LV5 and LV~. The progress state
            // is keyed on currentGrowthProgress, so each new value replaces it.
            PWVipGrowthValueInfoCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(growthInfoRef) {
                        start.linkTo(parent.start, paddingHorizontal17)
                        end.linkTo(parent.end, paddingHorizontal17)
                        bottom.linkTo(growthStepRef.top)
                    },
                currentValue = current,
                progress = remember(currentGrowthProgress) { mutableStateOf(currentGrowthProgress) },
                currentAndNextLevel = Pair(
                    if (!currentLevel.isNullOrEmpty()) currentLevel else "0",
                    if (!nextLevel.isNullOrEmpty()) {
                        // 最高等级不显示下一级
                        if (nextLevel == "6") "~" else nextLevel
                    } else "0"
                ),
                color = textColor,
                backGroundColor = backgroundColor,
                itemBorderColor = ringColor
            )

            // Runs on every recomposition of this layout content, including the one caused by the
            // size measurement.
            Log.d(TAG, "VipGrowthInfoCard: next.value = ${next.value}")

            // The growth text sits at the bottom-right corner. Its bottom margin reuses the
            // width-based paddingRightDp. A next value of exactly "30000" is shown as "~~" and any
            // other value is passed through.
            GrowthStepValue(
                modifier = Modifier.constrainAs(growthStepRef) {
                    end.linkTo(parent.end, paddingRightDp)
                    bottom.linkTo(parent.bottom, paddingRightDp)
                },
                userValue = current.value,
                nextLevelValue = if (next.value == "30000") "~~" else next.value,
                growthValueStr = stringResource(R.string.growth_value),
                color = textColor
            )
        }
    }
}
