/*
 * Draws a loading indicator: an SVG image stacked above a short caption, both centred in a column.
 * The colour, font and sizes are fixed here, so callers can only set the outer modifier and the
 * caption text.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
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
import com.jalrano.philipswater.pw_lib_basecompose.R
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors

@Composable
@Preview
fun MessageLoadingLayout(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.loading),
) {
    // The caller's modifier goes only on the column, so the image and text keep their own fixed
    // sizing whatever size the caller sets.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is named by asset file and drawn in a fixed 22 dp box.
        PWSVGImage(
            Modifier.size(22.dp),
            "message_loading_ani.svg",
        )

        // A 14 sp line height over 10 sp text adds 4 sp per line, and the colour comes from the
        // app theme.
        PWText(
            text = text,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 10.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
            ),
        )
    }
}
