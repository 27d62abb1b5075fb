/*
 * Draws a room name as an 18sp, weight-600 title with PWSelectedIndicator beneath it, stacked in
 * one column. A preview renders it with a sample name.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PWRoomNameTitle(
    modifier: Modifier = Modifier,
    roomName: String
) {
    // Items stack from the top and are centered horizontally, so the indicator sits centered under
    // the title. The transparent background lets the parent show through.
    Column(
        modifier = modifier.background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Start alignment barely matters here: wrapContentSize shrinks the text to its content, so
        // the column's centering sets its position.
        PWText(
            text = roomName,
            modifier = Modifier.wrapContentSize(),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 18.sp,
                fontWeight = FontWeight(600)
            ),
            textAlign = TextAlign.Start,
            alignment = Alignment.CenterStart
        )
        // Fixed 6dp gap between title and indicator.
        Spacer(Modifier.height(6.dp))
        PWSelectedIndicator(Modifier.wrapContentSize())
    }
}

@Preview
@Composable
fun PWRoomNameTitlePreview() {
    PWRoomNameTitle(
        modifier = Modifier,
        roomName = "我的设备"
    )
}
