/*
 * Lays out a page with a scanning bar pinned above a lazy list that holds a nearby-devices area
 * followed by every product category, its products three to a row. ContentLayout owns the scan
 * state (the frame Animatable and the start, finished and scale flags) and passes it down to
 * BluetoothScanningBar and ContentLayoutHeaderItem. The cycle runs as follows: isScanEnabled
 * turning true sets isStartScanAnimation, a LaunchedEffect keyed on that flag plays
 * ContentLayoutScanAnimation, the header's SideEffect marks the scan finished at the last frame,
 * and resetScanStatus, called by either rescan button, rewinds and restarts it. Picking a category
 * index scrolls the list to that item.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.productlist

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.jalrano.philipswater.pw_lib_basecompose.localBtScanningImageList
import com.belderix.mx_lib_base.bean.base.PWProductCategoryBean
import com.belderix.mx_module_link.connectnet.compose.ui.AppNoWifiOrBTPermissionLayout
import com.belderix.mx_module_link.connectnet.compose.ui.ScannedDeviceItem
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
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.color_FF666666
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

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
        // With these defaults both flags stay false, so the bar hides and the header shows only
        // the permission layout.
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

    // Shared by the category jump effect and the isVisible check below.
    val lazyColumnState = rememberLazyListState()

    // derivedStateOf makes this recompose only when the comparison flips, not on every scroll
    // offset change.
    val isVisible by remember {
        derivedStateOf {
            // Index 4 means the title, the nearby-devices header, the hint and the first spacer
            // have all scrolled off the top; index 3 still gives false.
            lazyColumnState.firstVisibleItemIndex >= 4
        }
    }
    val configuration = LocalConfiguration.current
    // An Int number of dp, so the subtraction below stays an integer until the division by 3.0.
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
    // Passed to every product row.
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

    // Current frame index of the scan animation; Int.VectorConverter rounds the animated value, so
    // it always holds a whole index into imageList.
    val animatableInt = remember { Animatable(0, Int.VectorConverter) }
    // Saveable, so the scan-animation flag survives recreation of the screen.
    val isStartScanAnimation = rememberSaveable { mutableStateOf(false) }
    // Tied to this composable's lifetime, so the animation and resetScanStatus coroutines launched
    // in it outlive any single LaunchedEffect run.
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

    // The scan frames as drawable resource ids; the animation's target is this list's last index.
    val imageList = localBtScanningImageList.current

    // The animation runs in the composable's own scope, so restarting this effect does not by
    // itself cancel an animation that is already running.
    LaunchedEffect(key1 = isStartScanAnimation.value){
        coroutineScope.launch {
            // A true flag plays the frames once; a false flag returns at once inside
            // ContentLayoutScanAnimation.
            animatableInt.ContentLayoutScanAnimation(isStartScanAnimation,imageList,animationSpec)
        }
    }

    // Mirrors isScanEnabled into the saveable animation flag. When scanning turns off, the finished
    // flag is cleared and the frame index snaps back to 0 so it restarts from the first image.
    LaunchedEffect(key1 = isScanEnabled.value){
        isStartScanAnimation.value = isScanEnabled.value
        if (!isScanEnabled.value) {
            isScanAnimationFinished.value = false
            // snapTo also stops an animateTo that is still running, so the frames cannot keep
            // advancing after scanning is switched off.
            animatableInt.snapTo(0)
        }
    }

    /**
     * 控制是否开启放大动画
     */
    val isScaleAnimationFinished = rememberSaveable { mutableStateOf(true) }

    // The scanning bar sits above the LazyColumn rather than inside it, so it stays pinned while
    // the list scrolls.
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
                // The same reset runs behind the header's not-found rescan button.
                resetScanStatus(
                    coroutineScope,
                    isStartScanAnimation,
                    isScanAnimationFinished,
                    animatableInt,
                    isScaleAnimationFinished
                )
            }
        )
        // contentPadding insets every item by 17 dp on each side; the scanning bar applies
        // startEndPaddingValues17 itself.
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

            // Items 0 to 5 are fixed: this title, the nearby-devices header, the hint, a 9 dp
            // spacer, the section title and a 5 dp spacer; the categories start at item 6.
            item{

                PWTitleLargeBoldTeenGreenText(
                    text = stringResource(id = R.string.pw_product_galley),
                )

            }

            // The whole nearby-devices area is one item, so its height grows with the number of
            // devices found.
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
                PWTitleMediumGrayText(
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

            // Each category adds its title item and then its product rows, in list order.
            val list = productListUiState.productCategoryList

            /**
             * productCategoryList为页面数据源,相当于所有的分类以及其对应的商品
             */
            list.forEachIndexed { index, pwProductCategoryBean ->

                item {
                    // One title item, then one row item per group of up to three products: seven
                    // products give rows of 3, 3 and 1 through the windowed call below.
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


/**
 * Reading value during composition subscribes the caller to the state, so the bar and the header
 * recompose when Bluetooth or location status changes.
 */
private fun contentLayoutFlag(state: State<Boolean>): Boolean {
    return state.value
}


private fun contentLayoutProgress(state: State<Double>): Double {
    return state.value
}


/**
 * Restarts the scan animation after a rescan tap; both rescan buttons call it right after the
 * caller's onRescanClick.
 */
private fun resetScanStatus(
    scope: CoroutineScope,
    isStartScanAnimation: MutableState<Boolean>,
    isScanAnimationFinished: MutableState<Boolean>,
    animatableInt: Animatable<Int, AnimationVector1D>,
    isScaleAnimationFinished: MutableState<Boolean>
) {
    // Runs in the given scope so the delays do not block the caller; each call starts its own
    // coroutine.
    scope.launch {
        // This branch runs when a scan was already started, so the flag has to be cycled off and
        // on to change the LaunchedEffect key; setting true alone would leave the key unchanged.
        if (isStartScanAnimation.value) {
            // Rewind the counter to 0 before restarting so the new run does not begin mid-way.
            animatableInt.snapTo(0)
            delay(300L)
            // 重置动画参数
            isStartScanAnimation.value = false
            // The 30 ms gap lets observers see false before true, so the animation restarts
            // instead of the value appearing unchanged.
            delay(30)
            // 再次触发动画
            isStartScanAnimation.value = true
            // Clearing the finished flag brings the frame image back into the header and the
            // scanning text back into the bar.
            isScanAnimationFinished.value = false
            // The scale flag is cleared only in this branch; the header sets it true again at the
            // last frame.
            isScaleAnimationFinished.value = false
        } else {
            // Clear the finished flag before starting, so a stale true is not read when the new
            // run begins.
            isScanAnimationFinished.value = false
            // No snap here: ContentLayoutScanAnimation snaps to 0 itself once the flag turns true.
            delay(10L)
            isStartScanAnimation.value = true
        }
    }
}


/**
 * Used by both the scanning bar and the header item, so their status lines share one 16 sp,
 * start-aligned style.
 */
@Composable
fun DeviceFoundOrNotText(modifier: Modifier, text: String) {
    PWText(
        modifier = modifier,
        text = text,
        style = TextStyle(
            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            lineHeight = 22.sp
        ),
        alignment = Alignment.CenterStart
    )
}


/**
 * Title row of one category: the name at the start, the optional selection button at the end, and
 * 15 dp of space below.
 */
@Composable
private fun ProductCategoryBar(
    modifier: Modifier,
    isVisibleSelectionBtn: Boolean,
    categoryName: String,
    onCategorySelectionClick: () -> Unit
) {

    // Keyed on the parameter: a new value from the caller replaces any local change made through
    // CategorySelectionButton; otherwise that change survives recomposition.
    val state = remember(isVisibleSelectionBtn) {
        mutableStateOf(isVisibleSelectionBtn)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // Top gap is 20 dp while the state is true and 17 dp while it is false.
        Spacer(modifier = Modifier.height(if (state.value) 20.dp else 17.dp))

        // Children align to the row's bottom; the name's 2 dp bottom padding lifts it slightly
        // above the button's bottom edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            PWText(
                text = categoryName,
                modifier = Modifier.padding(bottom = 2.dp),
                style = TextStyle(
                    color = color_FF666666,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500)
                )
            )
            // Takes the leftover width so the button sits at the row's end.
            Spacer(modifier = Modifier.weight(1F))
            // Receives the bar's local state, so the button shows only while that state is true.
            CategorySelectionButton(
                state,
                Modifier.wrapContentWidth(),
                { onCategorySelectionClick() }
            )
        }

        // This gap separates every category title from its first product row.
        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * A height-only spacer, used here for the 9 dp and 5 dp gaps between the fixed list items.
 */
@Composable
fun VerticalSpacer(height: Dp) = Spacer(modifier = Modifier.height(height))

/**
 * Page title in the theme colour, 22 sp bold, with 10 dp above and below.
 */
@Composable
fun PWTitleLargeBoldTeenGreenText(text: String) = PWText(
    modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 10.dp),
    text = text,
    style = TextStyle(color = MaterialTheme.pwAppColors.themeColor, fontSize = 22.sp, fontWeight = FontWeight(700)),
    alignment = Alignment.CenterStart
)

/**
 * Section title, 18 sp bold, with no padding of its own.
 */
@Composable
fun PWTitleLargeBoldDeepGrayText(text: String) = PWText(
    modifier = Modifier.fillMaxWidth(),
    text = text,
    style = TextStyle(color = MaterialTheme.pwAppColors.color333333ToFFFFFF, fontSize = 18.sp, fontWeight = FontWeight(700)),
    alignment = Alignment.CenterStart
)

/**
 * Hint text, 13 sp in a fixed grey, with 10 dp above.
 */
@Composable
fun PWTitleMediumGrayText(text: String) = PWText(
    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
    text = text,
    style = TextStyle(color = color_FF666666, fontSize = 13.sp, fontWeight = FontWeight(400)),
    alignment = Alignment.CenterStart
)

/**
 * Plays the scanning frames once, from the first to the last image, while [isStart] holds.
 */
suspend fun Animatable<Int, AnimationVector1D>.ContentLayoutScanAnimation(
    isStart: MutableState<Boolean>,
    imageList: List<Int>,
    animationSpec: AnimationSpec<Int>
) {
    // The check runs only at launch: an effect restarted by the flag turning false does nothing,
    // and an animation already running is not stopped by the flag turning false. With no images
    // the frames never play.
    if (isStart.value && imageList.isNotEmpty()) {
        snapTo(0)
        // The value climbs linearly to the last index over the given spec; with 31 images and the
        // 3000 ms tween, it reaches 30 after three seconds, about one frame per 100 ms.
        animateTo(imageList.lastIndex, animationSpec)
    }
}

/**
 * The bar above the list once devices are found or the list has scrolled: how many devices were
 * found, and a rescan button.
 */
@Composable
fun BluetoothScanningBar(
    isScanEnabled: State<Boolean>,
    isLocationPermissionEnable: State<Boolean>,
    modifier: Modifier,
    isStickyHeaderShow: MutableState<Boolean>,
    isScanAnimationFinished: MutableState<Boolean>,
    deviceCount: Int,
    onRescanClick: () -> Unit
) {
    // Composes nothing unless all three hold, and then the LazyColumn starts at the top of the
    // column.
    if (!isStickyHeaderShow.value || !contentLayoutFlag(isScanEnabled) || !contentLayoutFlag(isLocationPermissionEnable)) {
        return
    }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1F) gives the text all the width the button leaves.
        DeviceFoundOrNotText(
            Modifier.weight(1F),
            when {
                // A positive count wins over the finished flag: 2 devices show the found text with
                // 2 even while the animation still runs.
                deviceCount > 0 -> stringResource(R.string.nearby_devices_found, deviceCount)
                isScanAnimationFinished.value -> stringResource(R.string.device_not_found)
                else -> stringResource(R.string.scanning)
            }
        )
        RescanButton(modifier = Modifier, onRescanClick = onRescanClick)
    }
}

/**
 * The nearby-devices part of the list: the permission hints when Bluetooth or location is off,
 * else the scanning animation and the devices found.
 */
@Composable
fun ContentLayoutHeaderItem(
    isScanEnabled: State<Boolean>,
    isLocationPermissionEnable: State<Boolean>,
    isScaleAnimationFinished: MutableState<Boolean>,
    isScanAnimationFinished: MutableState<Boolean>,
    scannedList: List<ScannedDeviceInfo>,
    animatableInt: Animatable<Int, AnimationVector1D>,
    onPermissionRequestClick: (String) -> Unit,
    onScannedItemClick: (ScannedDeviceInfo) -> Unit,
    onRescanClick: () -> Unit,
    coroutineScope: CoroutineScope,
    isStartScanAnimation: MutableState<Boolean>
) {
    if (!contentLayoutFlag(isScanEnabled) || !contentLayoutFlag(isLocationPermissionEnable)) {
        // Each callback tags the request with a fixed string, so the single
        // onPermissionRequestClick can tell which hint was tapped.
        AppNoWifiOrBTPermissionLayout(
            Modifier.fillMaxWidth(), isScanEnabled, isLocationPermissionEnable,
            { onPermissionRequestClick("bluetooth_clicked") },
            { onPermissionRequestClick("location_clicked") }
        )
        // Returning here also skips the SideEffect, so the finished flags cannot change while a
        // permission is missing.
        return
    }
    // The same composition local that ContentLayout passes to the animation, so the frame count
    // matches.
    val imageList = localBtScanningImageList.current
    // The scan counts as finished once its animation has shown the last frame.
    SideEffect {
        // SideEffect runs after each composition of this item, and the Image below reads
        // animatableInt.value, so the item recomposes every frame and the check sees the last one;
        // with 31 images the flags flip once the value reaches 30.
        if (imageList.isNotEmpty() && animatableInt.value >= imageList.lastIndex) {
            isScanAnimationFinished.value = true
            isScaleAnimationFinished.value = true
        }
    }
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // With an empty image list, the frame image is skipped and the not-found branch can show
        // at once.
        if (!isScanAnimationFinished.value && imageList.isNotEmpty()) {
            // coerceIn clamps the index: a value of 40 with 31 images shows image 30, and a
            // negative value shows image 0.
            Image(
                painter = painterResource(imageList[animatableInt.value.coerceIn(0, imageList.lastIndex)]),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )
        } else if (scannedList.isEmpty()) {
            DeviceFoundOrNotText(Modifier.fillMaxWidth(), stringResource(R.string.device_not_found))
            // The caller's rescan runs first, then the local reset, the same order as in the bar.
            RescanButton(modifier = Modifier, onRescanClick = {
                onRescanClick()
                resetScanStatus(coroutineScope, isStartScanAnimation, isScanAnimationFinished, animatableInt, isScaleAnimationFinished)
            })
        }
        // Runs in every branch, so devices found so far appear under the frame image while the
        // animation plays.
        scannedList.forEach { device -> ScannedDeviceItem(device) { onScannedItemClick(device) } }
    }
}

/** A category's title row; the first one carries the category selection button. */
@Composable
fun ContentLayoutCategoryItem(
    index: Int,
    pwProductCategoryBean: PWProductCategoryBean,
    onCategorySelectionClick: () -> Unit
) {
    // Takes the first value of the categoryName map in its iteration order; an empty map falls
    // back to productCategory.
    val categoryName = pwProductCategoryBean.categoryName.values.firstOrNull() ?: pwProductCategoryBean.productCategory
    // The Boolean seeds ProductCategoryBar's local state, which also chooses its 20 dp or 17 dp
    // top gap.
    ProductCategoryBar(Modifier, index == 0, categoryName, onCategorySelectionClick)
}

/** Opens the choice of categories; shown only while [state] holds. */
@Composable
fun CategorySelectionButton(state: MutableState<Boolean>, modifier: Modifier, onClick: () -> Unit) {
    // Reading state.value here makes the button appear or vanish when the bar's remembered state
    // changes.
    if (state.value) {
        PWText(
            modifier = modifier.clickable(onClick = onClick),
            text = stringResource(R.string.product_category_select),
            style = TextStyle(color = MaterialTheme.pwAppColors.themeColor, fontSize = 13.sp, fontWeight = FontWeight(500))
        )
    }
}
