package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The room info bar composables with their preview. The bar below
// uses this member declared elsewhere in the same file:
// fun RoomInfoBar(modifier: Modifier, infoText: String, showIcon: Boolean, iconName: String?, onItemClick: () -> Unit)
@Composable
fun RoomInfoBarNextArrow(
    modifier: Modifier,
    infoText: String,
    showIcon: Boolean,
    iconName: String? = "icon_next_arrow.svg",
    onItemClick: () -> Unit,
) {

    // Bar with the text filling the left and an optional 14dp icon plus 14dp gap on the right.
    // Only the row itself is clickable, so taps on the text and icon also call onItemClick.
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clip(roundedCornerShape12)
            .background(color = MaterialTheme.colorScheme.onBackground,
                shape = roundedCornerShape12)
            .clickable {
                onItemClick()
            }
    ) {
        // weight(1f) gives the text all width the icon row does not take, so a long single-line
        // label never pushes the icon off the bar.
        PWText(
            Modifier
                .weight(1f)
                .padding(start = 17.dp),
            text = infoText,
            style = TextStyle(
                fontWeight = FontWeight(500),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF
            ),
            alignment = Alignment.CenterStart,
            maxlines = 1
        )
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight()
                .background(
                    color = Color.Transparent
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // With showIcon false the inner row stays empty, and the text ends flush at the bar's
            // right edge with no trailing gap.
            if (showIcon) {
                PWSVGImage(
                    modifier = Modifier.size(14.dp),
                    imageName = iconName // 动态设置图片路径
                )
                // The spacer sits after the icon, so it acts as the right inset; the bar is 14dp
                // icon plus 14dp gap wide on that side.
                Spacer(modifier = Modifier.width(14.dp))
            }
        }
    }
}

@Preview
@Composable
fun RoomInfoBarPreview() {
    // The preview leaves iconName out, relying on RoomInfoBar's own default for it.
    RoomInfoBar(
        modifier =  Modifier
            .fillMaxWidth()
            .height(60.dp),
        onItemClick = {},
        infoText = stringResource(id = R.string.cancel),
        showIcon = true
    )
}
