package com.jalrano.philipswater.pw_lib_basecompose

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belderix.mx_lib_res.R

// Lays out the user agreement and privacy policy dialog body: the policy text with its
// clickable links, and the disagree and agree buttons.
@Composable
fun PWDialogContentLayout(
    onAcceptedClick: () -> Unit,
    onDeniedClick: () -> Unit,
    privacyPolicyClick: () -> Unit,
    userAgreementClick: () -> Unit
) {
    val userAgreement = stringResource(R.string.user_service_protocal)
    val andString = stringResource(R.string.and)
    val privacyPolicy = stringResource(R.string.privacy_policy_tip)
    val tip = stringResource(R.string.policy_and_privacy_content)
    // The tags the click handler looks up ("privacy_policy" and "user_agreement") have to match
    // the annotation tags that pwAnnotatedString puts on the link spans. If they differ, taps on
    // the links are silently ignored.
    val annotatedString = pwAnnotatedString(
        MaterialTheme.pwAppColors.themeColor,
        tip,
        userAgreement,
        andString,
        privacyPolicy
    )
    // The clip comes after the padding, so the rounded corners are cut on the inset area. The
    // white Column inside then takes the 14-corner shape instead of drawing square corners.
    Box(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp)
            .clip(roundedCornerShape14),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(18.dp))
            // The fixed 22.dp height only fits one line at 18.sp. A longer title, for example in
            // translation, gets cut off instead of wrapping.
            PWText(
                modifier = Modifier
                    .height(22.dp)
                    .background(Color.White),
                text = stringResource(R.string.user_protocol_and_privacy_policy),
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight(600),
                )
            )
            Spacer(modifier = Modifier.height(15.dp))

            Box(
                modifier = Modifier
                    .background(Color.White)
                    .padding(startEndPadding16),
                contentAlignment = Alignment.TopStart
            ) {
                ClickableText(
                    text = annotatedString,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight(600),
                    ),
                    onClick = { offset ->
                        // Open whichever linked document was tapped
                        annotatedString.getStringAnnotations(tag = "privacy_policy", start = offset, end = offset).firstOrNull()?.let { stringAnnotation ->
                            privacyPolicyClick()
                            // This logs the whole annotation, including its range and value, under
                            // the "DevLog" tag each time the privacy link is tapped.
                            Log.d("DevLog", "PWDialogContentLayout: stringAnnotation = $stringAnnotation")
                        }
                        annotatedString.getStringAnnotations(tag = "user_agreement", start = offset, end = offset).firstOrNull()?.let { stringAnnotation ->
                            userAgreementClick()
                            Log.d("DevLog", "PWDialogContentLayout: stringAnnotation = $stringAnnotation")
                        }
                    }
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            // A 1.dp line in color_80E5E5E5 separates the policy text from the button row.
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(color_80E5E5E5)
            )
            // A fixed height of 42.dp, together with fillMaxHeight on the children, makes both
            // buttons and the vertical divider the same height.
            Row (
                modifier = Modifier.height(42.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The two buttons both use weight(1f) around a fixed 1.dp divider, so they split
                // the remaining width evenly. The test tags "protocol_disagreed" and
                // "protocol_agreed" are what UI tests use to find them, so they have to stay the
                // same.
                PWText(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .testTag("protocol_disagreed")
                        .clickable { onDeniedClick() },
                    text = stringResource(R.string.disagree),
                    style = TextStyle(
                        color = color_FF666666,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(600),
                    )
                )
                // The vertical line between the two buttons fills the row height.
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp)
                        .background(color_80E5E5E5)
                )
                PWText(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .testTag("protocol_agreed")
                        .clickable { onAcceptedClick() },
                    text = stringResource(R.string.agree),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.themeColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(600),
                    )
                )
            }
        }
    }
}
