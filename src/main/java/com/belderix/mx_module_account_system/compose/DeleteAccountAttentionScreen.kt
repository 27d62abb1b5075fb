/*
 * Shows the account deletion warning screen: a picture, a title, a list of attention hints and a
 * tappable agreement line, with a bottom button that opens a confirmation dialog.
 * DeleteAccountAttentionScreen connects the stateless DeleteAccountAttentionContent to the view
 * model and navigation. Confirming in the dialog calls deleteAccount with the requester's captcha
 * code. A coroutine collects the view model's delete results, shows each message in a snackbar and
 * finishes the hosting activity when the code is 0. The preview renders the content with empty
 * callbacks.
 */
package com.belderix.mx_module_account_system.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.AccountLogOutDialog
import com.jalrano.philipswater.pw_lib_basecompose.color_FFFF3B30
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues30
import com.belderix.mx_lib_base.bean.base.AccountOperationRequester
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.R
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Preview
@Composable
fun DeleteAccountAttentionContentPreview() {
    // Remembering the holder keeps the same SnackbarHostState across recompositions of the
    // preview.
    val snackbarState = remember { mutableStateOf(SnackbarHostState()) }
    DeleteAccountAttentionContent(
        snackbarHostState = snackbarState.value,
        onDeleteAccountClick = {},
        onNavigateToNext = { },
        onBackClick = { },
        onAgreementClick = { }

    )
}


@Composable
fun DeleteAccountAttentionScreen(
    accountOperation: AccountOperationRequester,
    deviceNavigator: DestinationsNavigator,
    viewModel: AccountSystemViewModel
) {
    // The collector below and the scaffold share this one host, so result messages appear in this
    // screen's scaffold.
    val snackbarState = remember { mutableStateOf(SnackbarHostState()) }
    // The cast requires the composable to be hosted by an AppCompatActivity; any other context
    // makes it throw during composition.
    val context = LocalContext.current as AppCompatActivity
    // With Unit as the key, the effect starts once when the screen enters composition and is
    // cancelled when it leaves, so recomposition never adds a second collector.
    LaunchedEffect(Unit) {
        // Every emitted result shows its message, or an empty string when the message is null,
        // before the code is checked.
        viewModel.mDeleteAccountResult.collect { result ->
            showPWSnackbar(snackbarState.value, result.message.orEmpty())
            // Only code 0 counts as success; any other code just shows the message and leaves the
            // screen open so the user can try again.
            if (result.code == 0) {
                // Finishing closes the whole activity rather than popping one destination as the
                // back button does.
                context.finish()
            }
        }
    }
    // onNavigateToNext is empty here, so the bottom button only opens the confirmation dialog.
    DeleteAccountAttentionContent(
        snackbarHostState = snackbarState.value,
        onDeleteAccountClick = {
            viewModel.deleteAccount(accountOperation.captchaType.captchaCode)
        },
        onNavigateToNext = {
        },
        onAgreementClick = {
            MXRouterManager.getInstance().build("/pw_lib_webview/PWWebViewActivity").withString("type", "DeleteAccount").navigation(context)
        },
        onBackClick = {
            deviceNavigator.navigateUp()
        },
    )
}

/**
 * Holds no state except the dialog flag; all text comes from string resources and every action is
 * delegated to the callbacks.
 */
@Composable
fun DeleteAccountAttentionContent(
    snackbarHostState: SnackbarHostState,
    onDeleteAccountClick: () -> Unit,
    onNavigateToNext: () -> Unit,
    onAgreementClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // The state object itself is handed to AccountLogOutDialog, so the dialog reads the same flag
    // that the bottom button sets to true.
    val isShowDeleteDialog = remember { mutableStateOf(false) }
    // The four strings are shown in this order, with the thanks line last; the list is rebuilt on
    // each recomposition and never changed afterwards.
    val attentionHintList = mutableListOf(
        stringResource(R.string.delete_account_attention_hint_a),
        stringResource(R.string.delete_account_attention_hint_b),
        stringResource(R.string.delete_account_attention_hint_c),
        stringResource(R.string.delete_account_attention_hint_thanks),

        )
    // One string serves as the action bar title, the bottom button text and the dialog's confirm
    // text.
    val writeOffString = stringResource(R.string.write_off)
    PWActionBarScaffold(
        title = writeOffString,
        snackbarHostState = snackbarHostState,
        onBack = onBackClick,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(startEndPaddingValues30),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // The fixed spacers (38, 23 and 20 dp) set the vertical rhythm between the
                // picture, the title and the hint list.
                Spacer(modifier = Modifier.height(38.dp))
                PWSVGImage(
                    svgFileName = "delete_account_attention_picture.svg",
                    modifier = Modifier.size(145.dp),
                )
                Spacer(modifier = Modifier.height(23.dp))
                PWText(
                    text = stringResource(R.string.delete_account_attention_title),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 22.sp,
                        fontWeight = FontWeight(500),
                        lineHeight = 32.sp,
                    ),
                )
                Spacer(modifier = Modifier.height(20.dp))
                // spacedBy puts 12 dp between consecutive hints and also between the last hint and
                // the agreement line.
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each hint becomes one start-aligned PWText with identical styling.
                    attentionHintList.forEach {
                        PWText(
                            text = it,
                            style = TextStyle(
                                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                                fontSize = 16.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = PWFontFamily,
                                lineHeight = 22.4.sp,
                            ),
                            textAlign = TextAlign.Start,
                            modifier = Modifier,
                        )
                    }
                    // The click modifier covers the whole text, so tapping the lead-in words opens
                    // the agreement too, not only the coloured name.
                    Text(
                        modifier = Modifier
                            .clickable {
                                onAgreementClick.invoke()
                            },
                        text = buildAnnotatedString {
                            append(stringResource(R.string.read_and_agree))
                            // Only the agreement name gets the theme colour; the appended lead-in
                            // keeps the colour from the TextStyle below.
                            withStyle(
                                style = SpanStyle(color = MaterialTheme.pwAppColors.themeColor)
                            ) {
                                append(stringResource(R.string.user_cancellation_agreement))
                            }
                        },
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 22.4.sp
                        ),
                        textAlign = TextAlign.Start
                    )
                }

            }
        },
        bottomBar = {
            PWThemeButton(
                btnText = writeOffString,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 17.dp, end = 17.dp, bottom = 30.dp)
                    .clip(roundedCornerShape12)
                    .coloredShadow(),
                onBtnClick = {
                    onNavigateToNext.invoke()
                    isShowDeleteDialog.value = true
                },
            )
        },

        )

    // The dialog texts and style are resolved here because stringResource and the theme colours
    // can only be read inside a composable.
    val isDeleteAccountString = stringResource(R.string.is_delete_account)
    // Red, 20 sp text marks the confirm action as destructive.
    val writeOffStyle = androidx.compose.ui.text.TextStyle(
        color = color_FFFF3B30,
        fontSize = 20.sp,
        fontWeight = FontWeight(400),
        lineHeight = 28.sp,
    )
    val cancelString = stringResource(R.string.cancel)


    // The deletion callback fires only from the dialog's confirm action, so tapping the bottom
    // button alone never deletes the account.
    AccountLogOutDialog(
        isShow = isShowDeleteDialog,
        hintText = isDeleteAccountString,
        sureText = writeOffString,
        style = writeOffStyle,
        cancelText = cancelString,
        onLogOutClick = onDeleteAccountClick
    )

}
