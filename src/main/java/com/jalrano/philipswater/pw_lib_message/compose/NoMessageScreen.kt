/*
 * Draws the empty-state placeholder for when there are no messages: an SVG illustration above a
 * grey, centred hint string, stacked in a column placed in the middle of a box. The box takes its
 * size from the caller's modifier. The column is then shifted up by the status bar inset, so the
 * pair looks centred on the whole screen rather than on the area below the status bar.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.color_FF999999
import com.jalrano.philipswater.pw_lib_message.R

@Preview
@Composable
fun NoMessageScreen(
    modifier: Modifier = Modifier
) {
    // Shift the content up by the status bar height so it is centered on the whole screen
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // wrapContentSize keeps the column to its children's size, and offset moves it without
        // changing the space the box measures, so the box's size is unaffected by the shift.
        Column(
            modifier = Modifier
                .offset(
                    y = -topPadding
                )
                .wrapContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PWSVGImage(
                modifier = Modifier
                    .width(160.dp)
                    .height(120.dp),
                svgFileName = "icon_no_message_image.svg"
            )
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            // The fixed 300dp width with centred alignment makes long hint text wrap into centred
            // lines; the 22.4sp line height is 1.4 times the 16sp font size.
            PWText(
                modifier = Modifier
                    .width(300.dp),
                text = stringResource(R.string.no_message_hint),
                style = TextStyle(
                    color = color_FF999999,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.4.sp
                )
            )
        }
    }
}
