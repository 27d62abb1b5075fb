/*
 * Builds the add-device product list screen, where the user picks a catalogue product or a nearby
 * scanned device to start provisioning. ProductListScreen collects the DeviceLinkVM flows, clears
 * the requester's product and scanned device on entry, and stops Bluetooth scanning when it leaves
 * composition. It then hands values and callbacks to the stateless ProductListContent, which
 * previews can also drive with empty data. ProductListContent owns the chosen category index and
 * the menu's visibility, which it shares between ContentLayout and CategoryMenu. Each selection
 * callback stores the choice in the view model before navigating, and every resume calls back into
 * the view model to refresh the scan and location states.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.productlist

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWSearchActionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.belderix.mx_module_link.connectnet.compose.ui.adddevice.OnLifecycleEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.belderix.mx_lib_base.bean.base.PWProductBean
import com.belderix.mx_lib_utils.util.PermissionUtils
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.ProductListUiState
import com.belderix.mx_module_link.connectnet.adddevice.SelectedScannedUiState
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceResetScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.ProductDetailScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.SearchProductScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.WiFiInfoInputScreenDestination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.jalrano.philipswater.pw_lib_basecompose.PWConstraintConstraintLayout
import com.jalrano.philipswater.pw_lib_basecompose.PWLeftMiddleRightRow
import com.jalrano.philipswater.pw_lib_basecompose.PWTextBaseButton
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape18
import com.jalrano.philipswater.pw_lib_basecompose.clickableSpecPadding
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.belderix.mx_module_link.R

@Preview
@Composable
fun ProductListContentPreview() {
    // Arguments are positional: an empty UI state and scan list, scan not finished, eight no-op
    // callbacks, and scanning shown as enabled. The location flag is omitted, so it keeps its
    // default of false.
    ProductListContent(
        ProductListUiState(),
        SnapshotStateList(),
        remember { mutableStateOf(false) },
        {}, {}, {}, {}, {}, {}, {}, {}, remember { mutableStateOf(true) }
    )
}

/**
 * 产品列表
 *
 * 含传统配网 / 零配网
 */
@RootNavGraph(start = true) // 标记为嵌套导航图起始路由
@Composable
fun ProductListScreen(
    deviceNavigator: DestinationsNavigator,
    activity: AppCompatActivity,
    deviceLinkVM: DeviceLinkVM
) {
    // The context is read here during composition, because the rescan lambda below runs later,
    // outside composition, and needs it for the permission checks.
    val context = LocalContext.current
    // Until the flow emits, the screen renders with a fresh ProductListUiState, so the first frame
    // shows no categories.
    val productListUiState by deviceLinkVM.productListUiState
        .collectAsState(ProductListUiState())

    // 配网参数重置
    remember {
        deviceLinkVM.mDeviceProvisionRequester.provisionProduct = null
        // Runs once when this screen enters composition, not on every recomposition, so a product
        // or scanned device stored later is kept.
        deviceLinkVM.mDeviceProvisionRequester.scannedDeviceInfo = null
    }

    // 零配网 - 附近设备列表
    val scannedState = deviceLinkVM.selectedScannedUiState.collectAsState(
        SelectedScannedUiState(SnapshotStateList())
    )

    // These three are passed on as State objects rather than their values, so each value is read
    // only where the content uses it.
    val isScanFinished = deviceLinkVM.mIsScanFinished.collectAsState(false)
    val isScanEnable = deviceLinkVM.mIsScanEnable.collectAsState(false)
    val isLocationEnable = deviceLinkVM.isLocationPermissionEnable
        .collectAsState(initial = false)

    // 退出页面时，停止蓝牙扫描
    DisposableEffect(key1 = "bluetooth_stop_scan" ) {
        onDispose {
            deviceLinkVM.stopBluetoothScan()
        }
    }

    // The lambdas are matched to parameters by position only. Several share the type () -> Unit,
    // so reordering them would still compile but wire the wrong actions.
    ProductListContent(
        productListUiState,
        scannedState.value.scannedDeviceWrappedList,
        isScanFinished,

        activity::finish,
        {
            // The view model's search state is cleared before the search screen is pushed.
            deviceLinkVM.onClearSearch()
            deviceNavigator.navigate(SearchProductScreenDestination)
        },
        { product: PWProductBean ->
            deviceLinkVM.onProductSelectClick(product)
            // The product is handed to the view model first, so it is already recorded when the
            // reset screen is pushed.
            deviceNavigator.navigate(DeviceResetScreenDestination())
        },
        { device: ScannedDeviceInfo ->
            deviceLinkVM.onScannedItemSelected(device)
            // Same order for a nearby device: the device is recorded in the view model, then the
            // Wi-Fi input screen opens.
            deviceNavigator.navigate(WiFiInfoInputScreenDestination())
        },
        {
            // 仅在定位与蓝牙权限均已授予时重新扫描
            if (PermissionUtils.isGrantedLocationPermission(context) &&
                PermissionUtils.isBluetoothPermissionGranted(context)
            ) {
                // The first argument is an empty string and the source is tagged "rescan_clicked".
                // If either permission is missing, the click does nothing and no request is made
                // from here.
                deviceLinkVM.startBluetoothScan("", "rescan_clicked", activity)
            }
        },
        remember(deviceNavigator) {
            { productId: String ->
                deviceNavigator.navigate(ProductDetailScreenDestination(productId))
            }
        },
        { source: String ->
            deviceLinkVM.startBluetoothScan("", source, activity)
        },
        {
            // This is wired as onResume, so it runs on every ON_RESUME of the content, including
            // the first. Any change to scan availability or location permission made while the
            // screen was away is picked up again.
            deviceLinkVM.isScanEnabled()
            deviceLinkVM.checkLocationPermission()
        },

        isScanEnable,
        isLocationEnable
    )
}


// Draws an icon for the Wi-Fi, Bluetooth or combined provisioning type.
// Unknown types fall back to the Wi-Fi icon.
@Composable
@Preview
fun ProductProvisionTypeIndicator(
    modifier: Modifier = Modifier,
    provisionType: String = "wifi"
) {
    // The type is matched as an exact, case-sensitive string. The "wifi" branch and the else
    // branch draw the same single 13dp icon.
    when (provisionType) {
        "bluetooth" -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                PWSVGImage(
                    modifier = Modifier.size(13.dp),
                    svgFileName = "icon_product_bt.svg"
                )
            }
        }

        "wifi_bt" -> {
            // The combined type lays out 13dp Wi-Fi, a 4dp gap, a 5dp plus sign, a 4dp gap and
            // 13dp Bluetooth, so the content is 39dp wide.
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PWSVGImage(
                    modifier = Modifier.size(13.dp),
                    svgFileName = "icon_product_wifi.svg"
                )

                Spacer(Modifier.width(4.dp))

                PWSVGImage(
                    modifier = Modifier.size(5.dp),
                    svgFileName = "icon_plus.svg"
                )

                Spacer(Modifier.width(4.dp))

                PWSVGImage(
                    modifier = Modifier.size(13.dp),
                    svgFileName = "icon_product_bt.svg"
                )
            }
        }

        "wifi" -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                PWSVGImage(
                    modifier = Modifier.size(13.dp),
                    svgFileName = "icon_product_wifi.svg"
                )
            }
        }

        else -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                PWSVGImage(
                    modifier = Modifier.size(13.dp),
                    svgFileName = "icon_product_wifi.svg"
                )
            }
        }
    }
}


/**
 * This preview-only overload draws just the icon and arrow and has no click handling. showDetail
 * picks the detail icon over the shop icon.
 */
@Preview
@Composable
private fun ProductShopOrDetail(
    modifier: Modifier = Modifier, showDetail: Boolean = false
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        // icon to skip shop or show detail
        val (icon, arrow) = createRefs()
        PWSVGImage(
            modifier = Modifier
                .size(13.dp)
                .constrainAs(icon) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                },
            svgFileName = if (showDetail) "icon_device_filter_detail.svg" else "icon_shop_product.svg"
        )

        PWSVGImage(
            modifier = Modifier
                .width(5.dp)
                .height(8.dp)
                .constrainAs(arrow) {
                    centerVerticallyTo(parent)
                    start.linkTo(icon.end, 8.dp)
                },
            svgFileName = "icon_product_next_arrow.svg"
        )
    }
}

/**
 * This is the clickable overload used by product rows. It has the same icon and arrow as the
 * preview, plus a transparent tap area laid over both.
 */
@Composable
private fun ProductShopOrDetail(
    modifier: Modifier = Modifier,
    showDetail: Boolean = false,
    padding:PaddingValues,
    onClickShop: () -> Unit,
    onClickDetail: () -> Unit,
) {
    PWConstraintConstraintLayout(modifier = modifier, padding) {
        // icon to skip shop or show detail
        val (icon, arrow, clickableArea) = createRefs()
        PWSVGImage(
            modifier = Modifier
                .size(13.dp)
                .constrainAs(icon) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                },
            svgFileName = if (showDetail) "icon_device_filter_detail.svg" else "icon_shop_product.svg"
        )

        PWSVGImage(
            modifier = Modifier
                .width(5.dp)
                .height(8.dp)
                .constrainAs(arrow) {
                    centerVerticallyTo(parent)
                    start.linkTo(icon.end, 8.dp)
                },
            svgFileName = "icon_product_next_arrow.svg"
        )

        // The Box spans from the parent's start to the arrow's end using fillToConstraints, so a
        // single tap target covers the icon, the 8dp gap and the arrow. It is declared last, so it
        // sits above the icons. showDetail decides at composition which callback fires.
        Box(modifier = Modifier
            .constrainAs(clickableArea) {
                centerVerticallyTo(parent)
                start.linkTo(parent.start)
                end.linkTo(arrow.end)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
            .clickableSpecPadding(onClick = if (showDetail) onClickDetail else onClickShop))
    }
}


@Composable
fun RescanButton(
    modifier: Modifier, contentPadding: PaddingValues = PaddingValues(
        start = 16.dp, end = 16.dp
    ),
    onRescanClick: () -> Unit,
    textStyle: TextStyle = TextStyle(
        color = Color.White, fontSize = 14.sp, fontWeight = FontWeight(500)
    )
) {
    // clip and background use the same shape, so the theme colour fills only the rounded area. The
    // height is fixed at 36dp while the width follows the text plus contentPadding.
    PWTextBaseButton(
        modifier = modifier
            .wrapContentWidth()
            .height(36.dp)
            .clip(roundedCornerShape18)
            .wrapContentWidth()
            .background(
                MaterialTheme.pwAppColors.themeColor, roundedCornerShape18
            ),
        btnText = stringResource(R.string.scan_again),
        values = contentPadding, style = textStyle,
        OnClick = onRescanClick
    )
}

@Composable
@Preview
fun ScanBtDeviceBar() {
    // All three slots are empty, so the bar only reserves a full-width, 50dp-high strip.
    PWLeftMiddleRightRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        leftContent = {},
        middleContent = {},
        rightContent = {}
    )
}

/**
 * The product list page: a search bar, the nearby devices, then every category's products; the
 * category button jumps to a category.
 */
@Composable
fun ProductListContent(
    productListUiState: ProductListUiState,
    scannedList: SnapshotStateList<ScannedDeviceInfo>,
    isScanFinished: State<Boolean>,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onProductSelectClick: (PWProductBean) -> Unit,
    onScannedItemClick: (ScannedDeviceInfo) -> Unit,
    onRescanClick: () -> Unit,
    onProductInfoClick: (String) -> Unit,
    onPermissionRequestClick: (String) -> Unit,
    onResume: () -> Unit,
    isScanEnabled: State<Boolean>,
    isLocationPermissionEnable: State<Boolean> = remember { mutableStateOf(false) }
) {
    // The snackbar state is kept across recompositions and is handed to the scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    // Holds a list item index, not a category position. CategoryMenu writes it and ContentLayout
    // receives it. It starts at 0, the top of the list.
    val selectedCategoryIndex = remember { mutableStateOf(0) }
    val showCategories = remember { mutableStateOf(false) }
    // This fires on every resume of the host lifecycle, not only the first, so onResume must
    // tolerate repeated calls.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) onResume()
    }
    // Network checking is turned off for this scaffold. The back and search buttons of the action
    // bar map straight to onBackClick and onSearchClick.
    PWActionBarScaffold(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        snackbarHostState = snackbarHostState,
        checkNetwork = false,
        actionBar = {
            PWSearchActionBar(
                modifier = Modifier.height(44.dp),
                onLeftBtnClick = onBackClick,
                middleText = stringResource(R.string.adddevice),
                onRightBtnClick = onSearchClick
            )
        },
        content = {
            ContentLayout(
                productListUiState, selectedCategoryIndex, scannedList, isScanFinished, onScannedItemClick,
                onRescanClick, onProductSelectClick, { showCategories.value = true }, onProductInfoClick,
                onPermissionRequestClick, isScanEnabled, isLocationPermissionEnable
            )
            CategoryMenu(productListUiState, showCategories, selectedCategoryIndex)
        }
    )
}

/**
 * The categories to jump to; the chosen one scrolls the list to its title (six items stand
 * before the first category, then each category takes its title and its rows of three).
 */
@Composable
private fun CategoryMenu(
    productListUiState: ProductListUiState,
    showCategories: MutableState<Boolean>,
    selectedCategoryIndex: MutableState<Int>
) {
    // Dismissing the menu, by tapping outside it or by choosing an item, sets the shared flag back
    // to false.
    DropdownMenu(expanded = showCategories.value, onDismissRequest = { showCategories.value = false }) {
        // Counting starts at 6 because the first category's title is the seventh item in the list.
        var itemIndex = 6
        productListUiState.productCategoryList.forEach { category ->
            val target = itemIndex
            // target freezes the current start index, so each item's click uses its own category's
            // index rather than the final total. The label uses the first entry of categoryName,
            // or productCategory if that map is empty.
            DropdownMenuItem(
                text = { Text(category.categoryName.values.firstOrNull() ?: category.productCategory) },
                onClick = {
                    showCategories.value = false
                    selectedCategoryIndex.value = target
                }
            )
            // Each category takes one title plus its product count divided by three, rounded up.
            // For example, 4 products gives 1 + (4+2)/3 = 1 + 2 = 3, so the next category starts
            // at 9; 0 products still takes 1 item for the title.
            itemIndex += 1 + (category.pwProductList.size + 2) / 3
        }
    }
}

/** One row of up to three products: picture, model and provisioning type, shop or detail link. */
@Composable
fun ContentLayoutProductRow(
    products: List<PWProductBean>,
    onProductSelectClick: (PWProductBean) -> Unit,
    rowWidth: Double,
    onProductInfoClick: (String) -> Unit,
    context: Context
) {
    // Products are laid out left to right. A row with fewer than three products leaves the rest of
    // its width empty.
    Row(modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
        // Each column is rowWidth dp wide, and the 10dp end padding falls inside that width.
        // Tapping anywhere in a column that is not covered by the shop or detail link selects the
        // product.
        products.forEach { product ->
            Column(
                modifier = Modifier
                    .width(rowWidth.dp)
                    .padding(end = 10.dp)
                    .clickable { onProductSelectClick(product) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The picture is loaded from productSmallImage into a fixed 80dp square.
                PWAsyncImage(modifier = Modifier.size(80.dp), loadImageUrl = product.productSmallImage)
                PWText(text = product.modelForDisplay)
                ProductProvisionTypeIndicator(Modifier.height(16.dp), product.provisionType)
                // The detail link is shown only when hasDetail is exactly true, so a null value
                // counts as false and shows the shop link instead.
                ProductShopOrDetail(
                    modifier = Modifier.height(20.dp),
                    showDetail = product.hasDetail == true,
                    padding = PaddingValues(4.dp),
                    onClickShop = {
                        if (!product.buyLink.isNullOrEmpty()) {
                            // Opens buyLink with ACTION_VIEW. A null or empty link makes the shop
                            // tap do nothing.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(product.buyLink)))
                        }
                    },
                    onClickDetail = { onProductInfoClick(product.productId) }
                )
            }
        }
    }
}
