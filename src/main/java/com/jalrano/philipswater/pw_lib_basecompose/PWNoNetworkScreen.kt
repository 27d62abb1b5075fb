/*
 * Renders a centred no-network placeholder: a themed image, a hint text and a reload button,
 * stacked in a column padded from the top. The caller controls visibility through a State flag and
 * supplies the reload action. With the defaults, the preview renders the screen visible with a
 * no-op callback.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Preview
@Composable
fun PWNoNetworkScreen(
	hidden: State<Boolean> = remember { mutableStateOf(false) },
	modifier: Modifier = Modifier,
	onReload: () -> Unit = {},
) {
	// When hidden is true nothing is emitted, so the screen takes up no layout space at all.
	if (!hidden.value) {
		Column(
			modifier = modifier.padding(top = 166.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Read in composition; the image lambda only returns the captured value
			val noNetworkImageRes = PWAppTheme.themeImage.noNetworkImageRes
			PWAsyncImage(
				modifier = Modifier
					.width(138.dp)
					.height(132.dp),
				loadImageUrl = { noNetworkImageRes })
			// The spacers put 18 dp between the image and the hint and 26 dp between the hint and
			// the button.
			Spacer(modifier = Modifier.height(18.dp))
			PWText(
				text = stringResource(id = R.string.no_network_hint), style = TextStyle(
					fontSize = 14.sp, fontWeight = FontWeight(400), color = MaterialTheme.pwAppColors.color666666To999999
				)
			)
			Spacer(modifier = Modifier.height(26.dp))
			// Clicks go straight to onReload, and the button fill uses a different theme colour
			// from its text.
			PWThemeButton(
				modifier = Modifier
					.width(120.dp)
					.height(44.dp),
				btnText = stringResource(id = R.string.reload),
				style = TextStyle(
					fontSize = 16.sp, fontWeight = FontWeight(500), color = MaterialTheme.pwAppColors.themeColor
				),
				themeColor = MaterialTheme.pwAppColors.color26148CE8To261A8BDB,
				onBtnClick = onReload
			)
		}
	}
}
