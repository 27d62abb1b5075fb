package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

/**
 * Fixed 60dp row for a settings-style entry: name on the left, info text and an optional arrow on
 * the right.
 */
@Composable
fun PWFunctionBar(
	modifier:Modifier = Modifier,
	functionName:String,
	infoText:String,
	onItemClick:() -> Unit,
	showArrow:Boolean = true
) {

	// Clickable is applied before padding, so taps on the padded edges also trigger onItemClick.
	Row(
		modifier = modifier
			.height(60.dp)
			.clickable {
				onItemClick()
			}
			.padding(startEndPaddingValues17),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Start
	) {
		PWText(
			text = functionName,
			modifier = Modifier.fillMaxHeight(),
			style = TextStyle(
				color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
				fontSize = 16.sp,
				fontWeight = FontWeight(500),
				fontFamily = PWFontFamily,
				textAlign = TextAlign.Center
			)
		)
		// Takes all width left after the name, pushing the info text and arrow to the right edge;
		// without it they would sit directly after the name.
		Spacer(modifier = Modifier.weight(1f))
		Row(
			modifier = Modifier.height(60.dp),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.Start
		) {
			PWText(
				text = infoText,
				modifier = Modifier.wrapContentHeight(),
				alignment = Alignment.Center,
				style = TextStyle(
					color = MaterialTheme.pwAppColors.color999999To999999,
					fontSize = 16.sp,
					fontWeight = FontWeight(400),
					fontFamily = PWFontFamily,
					textAlign = TextAlign.Center
				)
			)
			// When false, the info text ends flush with the row's end padding.
			if (showArrow) {
				PWSVGImage(
					name = "icon_next_arrow.svg",
					modifier = Modifier
						.padding(start = 8.dp)
						.size(14.dp)
				)
			}
		}
	}
}
