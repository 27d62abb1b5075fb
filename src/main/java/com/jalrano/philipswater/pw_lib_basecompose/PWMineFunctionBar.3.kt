package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Function entry row with a label on the left and an info text (wrapped to 150dp when longer
// than 12 characters) plus an optional next arrow on the right.
@Composable
fun PWFunctionBarWithLongText(modifier: Modifier = Modifier, functionName: String, infoText: String, onItemClick: () -> Unit, showNextArrow: Boolean = true) {
    // The fixed 60dp height comes before clickable and padding, so the ripple covers the full row,
    // including the 17dp side padding area.
    Row(
        modifier = modifier
            .height(60.dp)
            .clickable(onClick = onItemClick)
            .padding(startEndPaddingValues17),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // fillMaxHeight makes the label as tall as the 60dp row. Here the text is left-aligned,
        // while the QR variant wraps its height instead.
        PWText(
            modifier = Modifier.fillMaxHeight(),
            text = functionName,
            textStyle = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                textAlign = TextAlign.Left
            )
        )
        // The weighted spacer takes up all the free width. This pushes the info text and arrow to
        // the end edge whatever length the label has.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.height(60.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PWText(
                modifier = if (infoText.length > 12) Modifier.width(150.dp).wrapContentHeight()
                            else Modifier.wrapContentHeight(),
                text = infoText,
                textStyle = TextStyle(
                    color = MaterialTheme.pwAppColors.color999999To999999,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily
                ),
                textAlign = TextAlign.Right,
                alignment = Alignment.CenterEnd,
                maxLines = 2
            )

            // With showNextArrow false the info text ends flush at the row padding, because the
            // 8dp gap belongs to the arrow's modifier.
            if (showNextArrow) {
                PWSVGImage(
                    modifier = Modifier.padding(start = 8.dp).size(14.dp), name = "icon_next_arrow.svg"
                )
            }
        }
    }
}

// Function entry row with a label, a QR code icon and a next arrow.
@Composable
fun PWFunctionBarWithQRCode(modifier: Modifier = Modifier, functionName: String, onItemClick: () -> Unit) {
    Row(
        modifier = modifier
            .height(60.dp)
            .clickable(onClick = onItemClick)
            .padding(startEndPaddingValues17),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PWText(
            modifier = Modifier.wrapContentHeight(),
            text = functionName,
            textStyle = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily
            )
        )
        Spacer(modifier = Modifier.weight(1f))
        // The 8dp end padding separates the 24dp QR icon from the 14dp arrow. It is applied before
        // size, so the icon stays 24dp.
        PWSVGImage(
            modifier = Modifier.padding(end = 8.dp).size(24.dp),
            name = "icon_qr_code_default.svg"
        )
        PWSVGImage(
            modifier = Modifier.size(14.dp),
            name = "icon_next_arrow.svg"
        )
    }
}
