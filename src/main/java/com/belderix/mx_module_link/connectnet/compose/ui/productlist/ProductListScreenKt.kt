package com.belderix.mx_module_link.connectnet.compose.ui.productlist

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.localBtScanningImageList
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.bean.base.PWProductBean
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.adddevice.ProductListUiState
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo
import kotlinx.coroutines.launch

/**
 * 内容布局
 * @param isLocationPermissionEnable 是否开启定位权限
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContentLayout(
    productListUiState: ProductListUiState,
    selectedCategoryIndex: MutableState<Int>,
    scannedList: SnapshotStateList<ScannedDeviceInfo>,
    isScanFinished: State<Boolean>,
    onScannedItemClick: (ScannedDeviceInfo) -> Unit,
    onRescanClick: () -> Unit,
    onProductSelectClick: (PWProductBean) -> Unit,
    onCategorySelectionClick: () -> Unit,
    onProductInfoClick: (String) -> Unit,
    onPermissionRequestClick: (String) -> Unit,
    isScanEnabled: State<Boolean> = remember {
        mutableStateOf(false)
    },
    isLocationPermissionEnable: State<Boolean> = remember {
        mutableStateOf(false)
    }
) {

    // Deduplicates by parsedBtAddress and keeps the first entry for each address, so repeated scan
    // results count once in the bar and show once in the header.
    val distinctByList = scannedList.distinctBy {
        it.parsedBtAddress
    }

    val lazyColumnState = rememberLazyListState()

    // derivedStateOf makes this recompose only when the comparison flips, not on every scroll
    // offset change.
    val isVisible by remember {
        derivedStateOf {
            lazyColumnState.firstVisibleItemIndex >= 4
        }
    }
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // Computed from the width read at first composition. For example, a 360 dp screen gives (360 -
    // 54) / 3.0 = 102.0 per product.
    val rowWidth by remember {
        derivedStateOf {
            (screenWidth - 54) / 3.0
        }
    }

    // Keyed on both inputs, so the state is rebuilt whenever either changes. The header shows once
    // the fourth item has scrolled past the top or any device has been found.
    val isStickyHeaderShow = remember(isVisible,distinctByList.isNotEmpty()){
        mutableStateOf(isVisible || distinctByList.isNotEmpty())
    }
    val context = LocalContext.current

    // Stops any fling first so it cannot move the list after the jump. The selected index is used
    // directly as the LazyColumn item index.
    LaunchedEffect(key1 = selectedCategoryIndex.value) {
        lazyColumnState.stopScroll()
        lazyColumnState.scrollToItem(selectedCategoryIndex.value)
    }

    // Seeded once from isScanFinished at first composition. Later changes to isScanFinished do not
    // update it here.
    val isScanAnimationFinished = remember {
        mutableStateOf(isScanFinished.value)
    }

    val animatableInt = remember { Animatable(0) }
    // Saveable, so the scan-animation flag survives recreation of the screen.
    val isStartScanAnimation = rememberSaveable { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Remembered so the animation effect gets the same 3-second linear spec on every
    // recomposition.
    val animationSpec = remember {
        tween<Int>(
            durationMillis = 3000,
            delayMillis = 0,
            easing = LinearEasing
        )
    }

    val imageList = localBtScanningImageList.current

    // The animation runs in the composable's own scope, so restarting this effect does not by
    // itself cancel an animation that is already running.
    LaunchedEffect(key1 = isStartScanAnimation.value){
        coroutineScope.launch {
            animatableInt.ContentLayoutScanAnimation(isStartScanAnimation,imageList,animationSpec)
        }
    }

    // Mirrors isScanEnabled into the saveable animation flag. When scanning turns off, the frame
    // index snaps back to 0 so it restarts from the first image.
    LaunchedEffect(key1 = isScanEnabled.value){
        isStartScanAnimation.value = isScanEnabled.value
        if (!isScanEnabled.value) {
            animatableInt.snapTo(0)
        }
    }

    /**
     * 控制是否开启放大动画
     */
    val isScaleAnimationFinished = rememberSaveable { mutableStateOf(true) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /**
         *  扫描条
         */
        BluetoothScanningBar(
            isScanEnabled,
            isLocationPermissionEnable,
            Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(MaterialTheme.colorScheme.background)
                .padding(startEndPaddingValues17),
            isStickyHeaderShow,
            isScanAnimationFinished,
            distinctByList.size,
            {
                // The caller's rescan runs before the local animation state is reset.
                onRescanClick.invoke()
                resetScanStatus(
                    coroutineScope,
                    isStartScanAnimation,
                    isScanAnimationFinished,
                    animatableInt,
                    isScaleAnimationFinished
                )
            }
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            state = lazyColumnState,
            contentPadding = PaddingValues(
                start = 17.dp,
                end = 17.dp,
                bottom = 0.dp
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            item{

                PWTitleLargeBoldTeenGreenText(
                    text = stringResource(id = R.string.pw_product_galley),
                )

            }

            item {
                ContentLayoutHeaderItem(
                    isScanEnabled,
                    isLocationPermissionEnable,
                    isScaleAnimationFinished,
                    isScanAnimationFinished,
                    distinctByList,animatableInt,
                    onPermissionRequestClick,
                    onScannedItemClick,
                    onRescanClick,
                    coroutineScope,
                    isStartScanAnimation
                )
            }

            item {
                PWTitleMediumDeepGrayText2(
                    text = stringResource(id = R.string.pw_click_the_product_to_open_the_configuration_page)
                )
            }

            item{
                VerticalSpacer(height = 9.dp)
            }

            item {
                PWTitleLargeBoldDeepGrayText(
                    text = stringResource(R.string.pw_product_select)
                )
            }

            item{
                VerticalSpacer(height = 5.dp)
            }

            val list = productListUiState.productCategoryList

            /**
             * productCategoryList为页面数据源,相当于所有的分类以及其对应的商品
             */
            list.forEachIndexed { index, pwProductCategoryBean ->

                item {
                    ContentLayoutCategoryItem(index, pwProductCategoryBean, onCategorySelectionClick)
                }

                /**
                 * pwProductList 单个分类下的商品列表
                 */
                val pwProductList = pwProductCategoryBean.pwProductList

                /**
                 * 将列表按照3个为一组分割,以便以行列式布局
                 */
                val rowItemList = pwProductList.windowed(3,3, partialWindows = true)

                /**
                 * 将3个商品绘制成一行,达成3列布局的效果
                 */
                itemsIndexed(rowItemList) { _, item ->
                    ContentLayoutProductRow(item, onProductSelectClick, rowWidth, onProductInfoClick, context)
                }
            }

        }

    }




}
