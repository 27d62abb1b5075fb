/*
 * Shows one device message as a detail screen and marks it read when the screen opens.
 * MessageDetailScreen starts a one-time effect that sends the message id to the view model if the
 * message is unread. It then passes the message to MessageDetailContent, which wraps
 * MessageDetailLayout in the shared action-bar scaffold with a back action. The layout stacks a
 * title row (colour dot, device nickname, type label), a divider and a body. The body shows either
 * plain text fields or an embedded WebView; the WebView path writes time-zone and token cookies
 * for the URL, follows the app's dark-theme flag and destroys the view when it leaves composition.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import android.graphics.Bitmap
import android.icu.util.TimeZone
import android.net.http.SslError
import android.util.Log
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.PWLeftMiddleRightMiddleRow
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.color_FF999999
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.startEndPadding16
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.jalrano.philipswater.pw_lib_message.MessageSystemVM
import com.jalrano.philipswater.pw_lib_message.R
import com.jalrano.philipswater.pw_lib_message.ext.messageColor
import com.jalrano.philipswater.pw_lib_message.ext.messageTypeFullDesc
import com.belderix.mx_lib_base.bean.base.DeviceMessageBean
import com.belderix.mx_lib_base.mockdata.DeviceMessageBeanB
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun MessageDetailScreen(deviceMessage: DeviceMessageBean, navigator: DestinationsNavigator, messageSystemVM: MessageSystemVM) {
    // Keyed on Unit, so the read-status update runs once when the screen enters composition and
    // not on each recomposition; a message that is already read causes no call.
    LaunchedEffect(key1 = Unit, block = {
        if (!deviceMessage.isRead()) {
            // modify message read status
            val msgIds = mutableListOf(deviceMessage.messageId)
            // The view model takes a list even for a single message, here one element such as
            // [messageId].
            messageSystemVM.modifyMessageReadStatus(msgIds)
        }
    })
    // Back presses pop this destination with navigateUp, so the caller decides where the user
    // returns.
    MessageDetailContent(
        deviceMessage = deviceMessage,
        onBackClick = {
            navigator.navigateUp()
        },
    )
}

@Composable
fun MessageDetailContent(
    deviceMessage: DeviceMessageBean,
    onBackClick: () -> Unit
) {
    // The snackbar host is remembered, so the scaffold gets the same instance across
    // recompositions; nothing in this file posts a message to it.
    val snackbarHostState = remember {
        mutableStateOf(SnackbarHostState())
    }

    PWActionBarScaffold(
        title = stringResource(id = R.string.message_notice) ,
        onBack = onBackClick,
        snackbarHostState = snackbarHostState.value,
        content = { MessageDetailLayout(deviceMessage) }
    )
}

@Composable
@Preview
fun MessageDetailPreview() {
    // The preview renders only the layout with mock data, so the scaffold and the read-status
    // effect are not exercised.
    return MessageDetailLayout(deviceMessage = DeviceMessageBeanB)
}

@Composable
fun MessageDetailLayout(deviceMessage: DeviceMessageBean) {
    // Modifiers apply in order: 17 dp on each side, then 10 dp above and 20 dp below, then fill,
    // and the shadow is drawn around the padded area.
    PWColumn(
        modifier = Modifier.padding(startEndPaddingValues17)
            .padding(top = 10.dp, bottom = 20.dp)
            .fillMaxWidth()
            .fillMaxHeight()
            .coloredShadow()
    ) {
        // Message Title
        MessageDetailTitle(deviceMessage)

        PWHorizontalDivider(modifier = Modifier.fillMaxWidth())

        // Message Content
        MessageDetailBody(deviceMessage)
    }
}

@Composable
fun MessageDetailTitle(deviceMessage: DeviceMessageBean) {
    PWLeftMiddleRightMiddleRow(
        modifier = Modifier.fillMaxWidth()
            .height(52.dp)
            .padding(startEndPadding16),

        leftContent = { modifier ->
            // Message Device Name
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(modifier),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 5 dp circle filled with the message colour; the same colour goes to the type
                // label on the right, so the dot and the label always match.
                Box(
                    modifier = Modifier
                        .size(5.dp)
                        .clip(CircleShape)
                        .background(deviceMessage.messageColor(), CircleShape),
                    contentAlignment = Alignment.TopStart,
                ) {}

                Spacer(modifier = Modifier.width(6.dp))

                PWText(
                    text = deviceMessage.messageDevice.getDisplayNickName(),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        color = color_FF999999,
                        lineHeight = 19.6.sp,
                    )
                )
            }
        },

        rightContent = { modifier ->
            // Message Type Label
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight()
                    .then(modifier),
                contentAlignment = Alignment.Center,
            ) {
                // The 20 dp label is centred vertically inside the 52 dp title row.
                MessageTypeBtnLayout(
                    modifier = Modifier.height(20.dp),
                    color = deviceMessage.messageColor(),
                    text = deviceMessage.messageTypeFullDesc(),
                )
            }
        }
    )
}

@Composable
fun MessageDetailBody(deviceMessage: DeviceMessageBean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(startEndPadding16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null or empty webpage shows the message natively as title, time and body; any
        // non-empty webpage replaces all three with the WebView.
        if (deviceMessage.webpage.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(14.dp))

            // A null title renders as empty text, but the fixed 22 dp height keeps the spacing
            // below it unchanged.
            PWText(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(22.dp),
                text = deviceMessage.title ?: "",
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    lineHeight = 22.4.sp,
                ),
                alignment = Alignment.CenterStart
            )

            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(4.dp))

            PWText(
                modifier = Modifier.height(15.dp),
                text = deviceMessage.getDisplayFullMessageTime(),
                style = TextStyle(
                    fontSize = 11.sp,
                    fontWeight = FontWeight(400),
                    color = MaterialTheme.pwAppColors.color999999To999999,
                    lineHeight = 15.4.sp,
                ),
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(10.dp))

            PWText(
                modifier = Modifier.fillMaxWidth(),
                text = deviceMessage.messageBody,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    color = MaterialTheme.pwAppColors.color666666ToAAAAAA,
                    lineHeight = 19.6.sp,
                ),
                textAlign = TextAlign.Start
            )
        } else {
            // Collecting the app-wide theme flow recomposes this branch when the theme changes, so
            // the current flag is passed to the WebView.
            val isDark by PWFlowUtils.mPWAppThemeDark.collectAsState()
            MessageDetailWebView(deviceMessage.webpage, isDark)
        }
    }
}

@Composable
fun MessageDetailWebView(url: String?, isDark: Boolean = false) {
    // Cookies are written on every composition, before the view is created, so they are already in
    // the store when update calls loadUrl. The timeZone value is the device zone id, for example
    // timeZone=Asia/Shanghai, and the token value comes from the stored access token.
    CookieManager.getInstance().setCookie(url, "timeZone=${TimeZone.getDefault().id}")
    CookieManager.getInstance().setCookie(url, "token=${DataStoreUtils.PWAccessToken}")
    // flush writes the cookie store out, so the cookies set just above are persisted before the
    // page request is made.
    CookieManager.getInstance().flush()

    val context = LocalContext.current
    // The WebView is built once per Context. isDark is read only inside this block, so a later
    // theme change does not repaint the background or change the page-start check until a new view
    // is created.
    val webView = remember(context) { WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        if (isDark) {
            setBackgroundColor(resources.getColor(com.jalrano.philipswater.pw_lib_basecompose.R.color.color_2C2C2E))
        }
        // JavaScript must stay enabled for the page's own scripts and for the javascript: URL run
        // on page start; local file access is turned off.
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
        // Where supported, the page's own dark styling is used instead of algorithmic darkening;
        // on older WebViews this step is skipped.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
        }
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // In dark mode, each page start runs a short script through a javascript: URL that
                // sets the first body element's background to a dark grey, so the page matches the
                // view background set above.
                if (isDark && !url.isNullOrEmpty()) {
                    view?.loadUrl("javascript:function darkChange() {document.getElementsByTagName('body')[0].style.background='#2C2C2E';};" +
                            "darkChange();")
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Load, HTTP and SSL errors are only logged; the page area shows whatever the
                // WebView itself displays for the failure.
                Log.d("MessageDetailWebView", "onReceivedError: $error")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Log.d("MessageDetailWebView", "onReceivedHttpError: $errorResponse")
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Log.d("MessageDetailWebView", "onReceivedSslError: $error")
            }
        }
    } }

    // Runs on every composition, so it logs each time the URL or the theme flag arrives here.
    Log.d("MessageDetailWebView", "url -> $url, isDark -> $isDark")

    // 确保在适当的生命周期方法中销毁WebView
    DisposableEffect(Unit) {
        // Cleanup runs when the WebView leaves composition: cache (including disk files), history
        // and the drawn content are cleared, and then the view is destroyed; it must not be used
        // after destroy.
        onDispose {
            webView.clearCache(true)  // 清除缓存
            webView.clearHistory()    // 清除历史记录
            webView.clearView()       // 清除视图
            webView.destroy()         // 销毁WebView
        }
    }

    // The factory returns the remembered instance instead of creating a new one, so the view that
    // is shown is the same one the dispose effect destroys.
    AndroidView(
        factory = { webView },
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.onBackground),
        update = { view ->
            if (!url.isNullOrEmpty()) {
                // A null or empty URL leaves the view blank; any other value is loaded with the
                // cookies written above.
                view.loadUrl(url)
            }
        }
    )
}
