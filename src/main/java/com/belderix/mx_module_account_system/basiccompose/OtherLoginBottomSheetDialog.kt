/*
 * Builds a bottom sheet for choosing a third-party sign-in. OtherLoginScreen draws a rounded panel
 * with a close icon, a title, the login buttons and a protocol checkbox. A login button passes its
 * ThirdLoginMethodEnum on only while the checkbox is ticked; otherwise it calls
 * onProtocolUnchecked. OtherLoginScreenBottomDialog hosts that panel in PWBaseBottomDialog while
 * the caller's isShow is true. It writes false back after a login choice, a close tap, a back
 * press or a dismiss, so the caller owns visibility and must set isShow to true to open the sheet
 * again.
 */
package com.belderix.mx_module_account_system.basiccompose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWBaseBottomDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWPressedEffectButton
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.CheckedProtocolAndPolicy
import com.jalrano.philipswater.pw_lib_basecompose.startEndPadding32
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.belderix.mx_lib_base.enum_type.ThirdLoginMethodEnum
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_module_account_system.R

@Composable
fun OtherLoginScreen(
    onThirdLoginClick: (ThirdLoginMethodEnum) -> Unit, onProtocolUnchecked: () -> Unit,
     onCloseDialog: () -> Unit
) {
    // Starts true, so the WeChat branch below is what renders; the else branch draws the Twitter
    // and Facebook pair instead.
    val showWeChat = remember { mutableStateOf(true) }
    // Held inside this composable, so it starts unticked whenever the panel enters composition.
    // Because the dialog drops the panel when isShow becomes false, each reopening resets the
    // checkbox.
    val isChecked = remember { mutableStateOf(false) }
    // Read here during composition because the router click lambdas below are not composable and
    // cannot read LocalContext themselves.
    val context = LocalContext.current
    // The panel has a fixed height of 344dp. The clip comes before background so the fill takes
    // the 42dp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 5.dp, start = 5.dp, end = 5.dp)
            .height(344.dp)
            .clip(RoundedCornerShape(42.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
           ,contentAlignment = Alignment.TopStart
    ) {

        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(23.dp))
            // End arrangement plus the trailing 23dp spacer places the close icon 23dp in from the
            // right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The 27.5dp corner radius is more than half of the 18dp size, so the clip is a
                // circle. Since it comes before clickable, the press ripple stays inside that
                // circle.
                PWSVGImage(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(RoundedCornerShape(27.5.dp))
                        .clickable { onCloseDialog() }, svgFileName = "icon_other_login_close.svg"
                )
                Spacer(modifier = Modifier.width(23.dp))
            }

            PWText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.other_login_method),
                style = TextStyle(
                    fontSize = 20.sp,
                    lineHeight = 22.4.sp,
                    fontWeight = FontWeight(500),
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF
                )
            )
            Spacer(modifier = Modifier.height(72.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                if (showWeChat.value) {
                    // Each button reads isChecked at press time, not at composition time, so
                    // ticking the box takes effect on the very next press.
                    PWPressedEffectButton(
                        pressedSvgFile = "icon_wechat_pressed.svg",
                        unpressedSvgFile = "icon_wechat_unpressed.svg",
                        onBtnPressed = {
                            if (isChecked.value)
                                onThirdLoginClick(ThirdLoginMethodEnum.WECHAT)
                            else
                                onProtocolUnchecked()
                        }
                    )
                } else {
                    PWPressedEffectButton(
                        pressedSvgFile = "icon_twitter_pressed.svg",
                        unpressedSvgFile = "icon_twitter.svg",
                        onBtnPressed = {
                            if (isChecked.value)
                                onThirdLoginClick(ThirdLoginMethodEnum.TWITTER)
                            else
                                onProtocolUnchecked()
                        }
                    )
                    // Sets a fixed 110dp gap between the two buttons, which the centered Row then
                    // centers as one group.
                    Spacer(modifier = Modifier.width(110.dp))
                    PWPressedEffectButton(
                        pressedSvgFile = "icon_facebook_pressed.svg",
                        unpressedSvgFile = "icon_facebook.svg",
                        onBtnPressed = {
                            if (isChecked.value)
                                onThirdLoginClick(ThirdLoginMethodEnum.FACEBOOK)
                            else
                                onProtocolUnchecked()
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(65.dp))

            // The checkbox receives the MutableState itself, and onCheckedChange writes the same
            // state. Both links open the same web view route, and only the "type" extra differs to
            // select the page.
            CheckedProtocolAndPolicy(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(startEndPadding32),
                isChecked = isChecked,
                onCheckedChange = {
                    isChecked.value = it
                },
                privacyPolicyClick = {
                    MXRouterManager.getInstance()
                        .build("/pw_lib_webview/PWWebViewActivity")
                        .withString("type", "PrivacyPolicy")
                        .navigation(context)
                },
                userAgreementClick = {
                    MXRouterManager.getInstance()
                        .build("/pw_lib_webview/PWWebViewActivity")
                        .withString("type", "UserAgreement")
                        .navigation(context)
                }
            )

        }
    }
}


@Composable
fun OtherLoginScreenBottomDialog(
    isShow: MutableState<Boolean>,
    onThirdLoginClick: (ThirdLoginMethodEnum) -> Unit,
    onProtocolUnchecked: () -> Unit,
    onCloseDialog: () -> Unit
) {
    // When this is false, nothing is composed, so the dialog and its BackHandler are both removed.
    if (isShow.value) {
        // A back press only hides the sheet; it does not call onCloseDialog, unlike the close
        // icon.
        BackHandler {
            isShow.value = false
        }
        PWBaseBottomDialog(
            Modifier,
            onDismiss = { isShow.value = false },
        ) {
            // Each wrapped callback runs the caller's handler first and then hides the sheet.
            // onProtocolUnchecked is passed through unwrapped, so the sheet stays open for the
            // user to tick the box.
            OtherLoginScreen(
                {
                    onThirdLoginClick.invoke(it)
                    isShow.value = false
                },
                onProtocolUnchecked,
                onCloseDialog = {
                    onCloseDialog.invoke()
                    isShow.value = false
                },
            )
        }
    }
}

@Preview
@Composable
fun PreviewOtherLoginScreenBottomDialog() {
    // Starts false, so this preview composes nothing visible until the state is flipped.
    val isShow = remember { mutableStateOf(false) }
    OtherLoginScreenBottomDialog(
        isShow,
        {

        },
        {

        },
        {

        }
    )
}
