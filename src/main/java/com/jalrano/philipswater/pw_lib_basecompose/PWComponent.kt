/*
 * Draws a consent row: a small checkbox beside a clickable sentence whose tagged spans send taps
 * to separate callbacks. The checkbox state is held by the caller, read from the passed State and
 * reported through onCheckedChange, while the text is built on each composition and hit-tested by
 * character offset on every tap.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun CheckedProtocolAndPolicy(
    modifier: Modifier = Modifier.background(Color.Transparent),
    isChecked: State<Boolean>,
    onCheckedChange: (Boolean) -> Unit,
    privacyPolicyClick: () -> Unit,
    userAgreementClick: () -> Unit
) {

    // Text and link colour come from the theme and string resources; the same annotated string is
    // both drawn and queried on click, so the tags it carries decide which taps count.
    val annotateStr = pwAnnotatedString(
        MaterialTheme.pwAppColors.themeColor,
        stringResource(id = R.string.readagree),
        stringResource(id = R.string.user_service_protocal),
        stringResource(id = R.string.and),
        stringResource(id = R.string.privacy_policy_tip)
    )

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Aligned to the row top with a 3 dp nudge, the 14 dp box sits beside the first text line
        // instead of being centred on wrapped text.
        PWCheckBox(
            modifier= Modifier
                .align(Alignment.Top)
                .padding(top = 3.dp)
                .height(14.dp)
                .width(14.dp)
                .testTag("home:checked_policy")
            , state = isChecked, onChecked = onCheckedChange)
        Spacer(modifier = Modifier.width(6.dp))
        // Weight 1f gives the text all width left after the box and spacer, so long strings wrap
        // instead of pushing the box aside; turning off font padding keeps the first line level
        // with the box.
        ClickableText(
            modifier = Modifier.weight(1f),
            style = TextStyle(
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            ),
            text = annotateStr, onClick = {
                val prAn = annotateStr.getStringAnnotations(
                    "privacy_policy",
                    it,
                    it
                ).firstOrNull()

                if (prAn != null) {
                    // Runs only when a privacy_policy annotation spans the tapped offset; taps on
                    // plain parts of the sentence do nothing.
                    privacyPolicyClick.invoke()
                }

                val usAn = annotateStr.getStringAnnotations(
                    "user_agreement",
                    it,
                    it
                ).firstOrNull()

                if (usAn != null) {
                    // Checked separately from the privacy tag, so if both tags covered one offset
                    // both callbacks would run.
                    userAgreementClick.invoke()
                }

            })

    }
}
