/*
 * Shows the shop tab as a main scaffold wrapping a WebView that loads the shop mall URL from
 * HomeViewModel. Until that flow emits, the URL falls back to the DataStoreUtils value. Codes
 * decoded by the scaffold are pushed into the view model's mQRCodeStr flow. Bind results coming
 * back on mQrCodeBindResult appear in the same snackbar the scaffold hosts, so both paths share
 * one remembered SnackbarHostState.
 */
package com.belderix.mx_module_home.compose

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.NavigationItem
import com.belderix.mx_module_home.compose.base.PWMainScaffold
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch

@Composable
fun ShopScreen (navigator: DestinationsNavigator, homeViewModel: HomeViewModel) {
    // The stored DataStoreUtils URL is used as the value before the view model's flow delivers its
    // first item.
    val shopMallUrl by homeViewModel.shopMallUrl.collectAsState(initial = DataStoreUtils.PWShopMallUrl)
    // The host state is remembered once so the scaffold and the collecting effect below both use
    // the same instance across recompositions.
    val snackbarHostState= remember {
        mutableStateOf(SnackbarHostState())
    }
    // Starting on the shop route makes the scaffold mark this tab as the selected one.
    val selectedItem = remember { mutableStateOf(NavigationItem.Shop.route) }
    //收到二维码绑定结果后,用snackbar展示其中的提示信息
    LaunchedEffect(key1 = Unit , block = {
        homeViewModel.mQrCodeBindResult.collect {
            // A result is shown only when it has a code and a nonempty message; null results or
            // blank messages are dropped without feedback.
            if (it?.code!=null && !it.message.isNullOrEmpty()) {
                snackbarHostState.value.showPWSnackbar(it.message!!)
            }
        }
    })
    // The scope belongs to this composable, so pending emits are cancelled when the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope() // 获取协程作用域
    PWMainScaffold(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxSize(),
        scaffoldName = NavigationItem.Shop.route,
        selectedState = selectedItem,
        snackbarHostState = snackbarHostState,
        navigator = navigator,
        onBarcodeDecoded = {
            coroutineScope.launch {
                // emit suspends, which is why the non-suspending decode callback launches it in
                // the remembered scope.
                homeViewModel.mQRCodeStr.emit(it)
            }
        },
        mainContent = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            val state = rememberWebViewState(shopMallUrl)
            val webViewNavigator = rememberWebViewNavigator()
            // Remembering the client keeps one instance across recompositions; it only adds
            // logging and otherwise defers to the default behaviour.
            val webClient = remember {
                object : AccompanistWebViewClient() {

                    override fun onPageStarted(
                        view: WebView,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        super.onPageStarted(view, url, favicon)
                        Log.d("Accompanist WebView", "Page started loading for $url")
                    }
                }
            }
                WebView(
                    modifier = Modifier
                        .padding(bottom = 55.dp)
                        .fillMaxSize(),
                    state = state,
                    navigator = webViewNavigator,
                    onCreated = {webView->
                        with(webView) {
                            // These settings are applied once in onCreated, so the shop page can
                            // run scripts and use DOM storage.
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                        }
                    },
                    client = webClient
                )

            }
        })
}
