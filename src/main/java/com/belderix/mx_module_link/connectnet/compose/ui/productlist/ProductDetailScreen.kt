/*
 * Shows one product's detail: images, series name, parameter lines and, once loaded, its network
 * setup docs. On entry, and again whenever productId changes, it asks DeviceLinkVM to load that
 * product. It reads the result from productDetailUiState and uses it only when the loaded detail's
 * filterId equals this productId, so an earlier product is never drawn under the new id.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.productlist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.color_FF666666
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * A product's detail (pictures, series, parameters) and its network setup docs.
 */
@Composable
fun ProductDetailScreen(
    productId: String,
    deviceNavigator: DestinationsNavigator,
    deviceLinkVM: DeviceLinkVM
) {
    val state by deviceLinkVM.productDetailUiState.collectAsState()
    // Keyed on productId, so opening another product reloads while plain recompositions do not.
    LaunchedEffect(key1 = productId) {
        deviceLinkVM.onGetProductInfo(productId)
    }
    val snackbarHostState = remember { SnackbarHostState() }
    // State may still hold a previous product. With state for A while productId is B, detail is
    // null, the title is empty and the list stays blank until B arrives.
    val detail = state?.productDetail?.takeIf { state?.productDetail?.filterId == productId }
    PWActionBarScaffold(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        snackbarHostState = snackbarHostState,
        checkNetwork = false,
        title = detail?.modelName ?: "",
        onBack = { deviceNavigator.navigateUp() },
        content = {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 17.dp)) {
                // Nothing is listed until a matching detail exists, docs included.
                if (detail != null) {
                    items(detail.imageList) { url ->
                        PWAsyncImage(modifier = Modifier.fillMaxWidth().height(200.dp), loadImageUrl = url)
                    }
                    item { PWText(text = detail.seriesName ?: "") }
                    // productParameter is nested; flatten joins the inner groups in order, giving
                    // one text line per key/value pair.
                    detail.productParameter.flatten().forEach { parameter ->
                        item { PWText(text = "${parameter.key}: ${parameter.value}") }
                    }
                    // The docs heading and text are added only when provisionDocs is non-null, so
                    // a product without docs shows no empty heading.
                    state?.provisionDocs?.let { docs ->
                        item { PWTitleLargeBoldDeepGrayText(stringResource(R.string.network_setup_docs)) }
                        item {
                            PWText(
                                text = docs.provisionDescByAppLanguage,
                                style = TextStyle(color = color_FF666666, fontSize = 14.sp)
                            )
                        }
                    }
                }
            }
        }
    )
}
