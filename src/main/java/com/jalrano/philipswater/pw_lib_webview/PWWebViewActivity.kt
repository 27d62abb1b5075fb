/*
 * Shows a web page inside a Compose screen that has a title bar and a back button. The activity
 * reads "type" from its intent. For "url" it copies the url and title extras straight into the
 * view model; for any other type it hands the type to the view model, which fills both in. The
 * screen collects both values and the app-wide dark-theme flag, and recomposes when any of them
 * changes. ComposeWebview keeps one WebView across recompositions, restyles each finished page for
 * the current theme with injected script, and destroys the WebView when it leaves the composition.
 */
package com.jalrano.philipswater.pw_lib_webview

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_base.activity.PWBaseActivity
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import dagger.hilt.android.AndroidEntryPoint
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.R
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17

/**
 * Web page by "type": PrivacyPolicy, UserAgreement, AboutUS and DeleteAccount ask the server for
 * the page; "url" shows the page given in the "url" extra.
 */
@MXRouter(path = "/pw_lib_webview/PWWebViewActivity")
@AndroidEntryPoint(PWBaseActivity::class)
class PWWebViewActivity : Hilt_PWWebViewActivity() {
    /**
     * Scoped to this activity, so it survives configuration changes; onCreate writes it before
     * setContent, so the first composition already sees any url taken from the intent.
     */
    val webviewVM by viewModels<WebviewVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "type" extra gives null, which is not "url", so getLoadingUrl receives null.
        val type = intent.getStringExtra("type")
        if (type == "url") {
            // Missing extras become empty strings; the update step never loads an empty url, so
            // the page then stays blank.
            webviewVM.mLoadingUrl.value = intent.getStringExtra("url") ?: ""
            webviewVM.mPageTitle.value = intent.getStringExtra("title") ?: ""
        } else {
            webviewVM.getLoadingUrl(type)
        }
        setContent {
            // Collected at the root, so a theme change recomposes ComposeWebview and rebuilds its
            // client with the new dark value.
            val dark = PWFlowUtils.mPWAppThemeDark.collectAsState().value
            PWMainSurface(dark) {
                // Back calls finish, which ends the activity and so disposes the composable and
                // its WebView.
                ComposeWebview(
                    dark = dark,
                    pageTitle = webviewVM.mPageTitle.collectAsState().value,
                    url = webviewVM.mLoadingUrl.collectAsState().value,
                    onBackClick = ::finish
                )
            }
        }
    }
}

@Composable
fun ComposeWebview(
    dark: Boolean = false,
    pageTitle:String,
    url:String?,
    onBackClick: () -> Unit
) {
    // One SnackbarHostState is kept for the scaffold across recompositions.
    val state by remember {
        mutableStateOf(SnackbarHostState())
    }
    val context = LocalContext.current
    // The WebView is remembered with no key, so recomposition reuses the same instance and keeps
    // the loaded page.
    val webview = remember { WebView(context) }
    // Layout params, background and settings are applied on every recomposition, not only when the
    // view is created.
    webview.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    // The view background follows the theme, so the area matches it before the page paints.
    if (dark){
        webview.setBackgroundColor(webview.resources.getColor(R.color.color_FF18181A))
    }else{
        webview.setBackgroundColor(webview.resources.getColor(R.color.color_FFF6F6F6))
    }

    // JavaScript must be on for the javascript: URLs that onPageFinished loads to run.
    webview.settings.javaScriptEnabled = true
    webview.settings.allowFileAccess = false
    // Each WebSettingsCompat call is guarded, because androidx.webkit throws on WebView builds
    // that lack the feature.
    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
        WebSettingsCompat.setAlgorithmicDarkeningAllowed(webview.settings, true)
    }
    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
        WebSettingsCompat.setForceDarkStrategy(webview.settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
    }
    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        WebSettingsCompat.setForceDark(webview.settings, WebSettingsCompat.FORCE_DARK_ON)
    }


    webview.settings.javaScriptEnabled = true
    webview.settings.allowFileAccess = false
    // A new client is built on each recomposition, so onPageFinished sees the current dark value.
    webview.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (dark && url?.isNotEmpty() == true) {
                //编写 javaScript注入脚本
                view?.loadUrl(
                    "javascript:function darkChange(){" +
                            "document.getElementsByTagName('body')[0].style.background='#2C2C2E';\n" +
                            "var spans = document.getElementsByTagName('span');" +
                            "for(var i = 0;i< spans.length; i++ ) {" +
                            "   spans[i].style.color = '#ffffff';" +
                            "};" +
                            "var stros = document.getElementsByTagName('strong');" +
                            "for(var i = 0;i< stros.length; i++ ) {" +
                            "   stros[i].style.color = '#ffffff';" +
                            "};" +
                            "var tds = document.getElementsByTagName('td');" +
                            "for(var i = 0;i< tds.length; i++ ) {" +
                            "   tds[i].style.color = '#ffffff';" +
                            "};" +
                            "var alinks = document.getElementsByTagName('a');" +
                            "for(var i = 0;i< alinks.length; i++ ) {" +
                            "   alinks[i].style.color = '#ffffff';" +
                            "};" +
                            "};" +
                            " darkChange();"
                )
            }else{
                // 使用Javascript注入设置白色背景
                view?.loadUrl(
                    "javascript:function darkChange(){" +
                            "document.getElementsByTagName('body')[0].style.background='#FFFFFF';\n" +
                            "};" +
                            " darkChange();"
                )
            }
        }

    }
    webview.webViewClient = webview.webViewClient

    Log.e("ComposeWebView", "${dark} url -> ${url}")

    // Keyed on Unit, so it is set up once; onDispose runs when the composable leaves the
    // composition, and the WebView must not be used after destroy.
    DisposableEffect(Unit) {
        onDispose {
            webview.clearCache(true)
            webview.clearHistory()
            webview.clearView()
            webview.destroy()
        }
    }
    // The scaffold supplies the title bar and routes its back button to onBackClick.
    PWActionBarScaffold(
        snackbarHostState = state,
        title = pageTitle,
        onBack = onBackClick,      //自定义点击返回按钮
        content = {


        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .coloredShadow(borderRadius = 12.dp, blurRadius = 5.dp)
                .clip(roundedCornerShape12)
                .background(MaterialTheme.colorScheme.background, roundedCornerShape12)
                .padding(startEndPaddingValues17)
                .padding(top = 10.dp, bottom = 17.dp), shape = roundedCornerShape12,
            color = Color.Green,
            contentColor = Color.Red
        ) {
            // The factory returns the remembered WebView instead of creating one, so the view
            // shown is the same one destroyed in onDispose.
            AndroidView(
                {
                    webview
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.onBackground),
                update = { webview ->
                    if (url?.isNotEmpty() == true) {
                        // Only a non-empty url is loaded; null or empty leaves the current content
                        // in place.
                        webview.loadUrl(url)
                    }
                }
            )
        }

    })

}


/**
 * Preview with a fixed title and url and a back action that does nothing.
 */
@Composable
@Preview
fun ComposeWebviewPreview() {
    ComposeWebview(
        dark = false,
        pageTitle = "用户协议",
        url = "https://www.baidu.com/",
        onBackClick = {}
    )
}
