/*
 * Shows the favorites destination inside the shared main scaffold and links it to HomeViewModel's
 * QR flows in both directions. Decoded barcode text is emitted into mQRCodeStr, and results
 * collected from mQrCodeBindResult come back as snackbars. The selected-route state starts at
 * NavigationItem.Filter.route, the same name passed as scaffoldName.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.NavigationItem
import com.belderix.mx_module_home.compose.base.PWMainScaffold
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch

@Destination
@Composable
fun FavoriteScreen(
    navigator: DestinationsNavigator,
    homeViewModel: HomeViewModel,
) {
    // The host state is remembered, so one SnackbarHostState survives recomposition and is shared
    // by the scaffold and the collector below.
    val snackBarState = remember { mutableStateOf(SnackbarHostState()) }
    val currentRootRouteState =  remember { mutableStateOf(NavigationItem.Filter.route) }

    // 监听二维码绑定结果
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collection once on entering composition and cancels it
        // on leaving; a null result, a null code or an empty message shows nothing.
        homeViewModel.mQrCodeBindResult.collect({
            if (it?.code != null && !it.message.isNullOrEmpty()) {
                snackBarState.value.showPWSnackbar(message = it.message!!)
            }
        })
    }

    val scope = rememberCoroutineScope()

    PWMainScaffold(
        scaffoldName = NavigationItem.Filter.route,
        selectedState = currentRootRouteState,
        snackbarHostState = snackBarState,
        navigator = navigator,
        onBarcodeDecoded = {
            scope.launch {
                homeViewModel.mQRCodeStr.emit(it)
            }
        }
    ) {
        favoriteScreenContent()
    }
}
