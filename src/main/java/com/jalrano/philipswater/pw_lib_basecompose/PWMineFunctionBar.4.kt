package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PWFunctionTitleBar(
    modifier: Modifier = Modifier,
    functionName: String,
    onItemClick: () -> Unit,
    showArrow: Boolean = true
) {
    // Clickable is applied before padding, so taps on the side insets still trigger onItemClick.
    Row(
        modifier = modifier
            .height(60.dp)
            .clickable { onItemClick.invoke() }
            .padding(paddingValues = startEndPaddingValues17),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {


        // The weight of 1f lets the title take all remaining width, which pushes the arrow to the
        // end edge; with weight, Arrangement.End has no visible effect.
        PWText(
            modifier = Modifier.weight(1f),
            text = functionName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
            ),
            textAlign = TextAlign.Start,
            alignment = Alignment.CenterStart,
            maxLines = 1
        )
        // When showArrow is false, the title alone fills the row.
        if (showArrow) {
            PWSVGImage(
                modifier = Modifier
                    .size(14.dp),
                fileName = "icon_next_arrow.svg"
            )
        }
    }
}

@Composable
fun PWMineFunctionBar(
    modifier: Modifier = Modifier,
    functionName: String,
    svgFileName: String,
    onItemClick: () -> Unit
) {
    // Modifier order matters: clickable comes before padding, so the whole 50dp row, including the
    // 17dp side insets, is the touch target.
    Row(
        modifier = modifier
            .height(50.dp)
            .clickable { onItemClick.invoke() }
            .padding(paddingValues = startEndPaddingValues17),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 17dp end padding is the gap between the icon and the label, matching the row's side
        // insets.
        PWSVGImage(
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 17.dp,
                    bottom = 0.dp
                )
                .size(20.dp),
            fileName = svgFileName
        )
        // Here textAlign sits inside the TextStyle, not the textAlign parameter;
        // Alignment.CenterStart keeps the text box at the start either way.
        PWText(
            modifier = Modifier.weight(1f),
            text = functionName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                textAlign = TextAlign.Center
            ),
            alignment = Alignment.CenterStart
        )
        PWSVGImage(
            modifier = Modifier.size(14.dp),
            fileName = "icon_next_arrow.svg"
        )
    }
}


@Composable
@Preview
fun PWMineFunctionBarPreview() {
    // The long mixed-case name exercises the weighted label with ascenders and descenders in the
    // preview.
    PWMineFunctionBar(
        modifier = Modifier.fillMaxWidth(),
        functionName = "MMMYYYyyygggffffmmmnnn",
        svgFileName = "icon_service_order.svg",
        onItemClick = {}
    )
}
