package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// A row with a tappable title, an info text, an optional red dot and an optional arrow.
@Composable
fun PWFunctionBar(modifier: Modifier = Modifier, functionName: String, infoText: String, onItemClick: () -> Unit, showArrow: Boolean = true, showRedDot: Boolean = false) {
    // Clickable comes before padding, so the whole 60dp row including its padded edges responds to
    // taps, not just the inner content.
    Row(
        modifier = modifier
            .height(60.dp)
            .clickable(onClick = { onItemClick() })
            .padding(startEndPaddingValues17),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The title fills the row height, so the row's vertical centering does not apply to it;
        // its own placement decides where the text sits.
        PWText(
            modifier = Modifier
                .fillMaxHeight(),
            text = functionName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontFamily = pWFontFamily,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center,
            )
        )
        // The weighted spacer takes all width left over, pushing the info group to the end edge;
        // without it the info text would sit right after the title.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier
                .height(60.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if(showRedDot){
                // The dot is clipped to a circle and kept at 5dp, with a 6dp gap after it; both
                // the dot and gap appear only when showRedDot is true, so the info text shifts
                // right when it is shown.
                Box(modifier = Modifier
                    .size(5.dp)
                    .clip(CircleShape)
                    .background(Color.Red, CircleShape),
                    contentAlignment = Alignment.TopStart){
                }
                Spacer(modifier = Modifier.width(6.dp))
            }
            PWText(
                alignment = Alignment.Center,
                modifier = Modifier
                    .wrapContentHeight(),
                text = infoText,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color999999To999999,
                    fontSize = 16.sp,
                    fontFamily = pWFontFamily,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                )
            )
            // The arrow's 8dp start padding is applied before size, so it adds spacing outside the
            // 14dp icon rather than shrinking it.
            if (showArrow)
                PWSVGImage(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(14.dp),
                    fileName = "icon_next_arrow.svg"
                )
        }
    }
}
