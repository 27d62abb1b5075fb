/*
 * Shows the filter list screen. FiltersScreen collects the view model's list state and QR-bind
 * results, builds the navigation callbacks and passes them to FiltersScreenContent. That wraps the
 * page in the main scaffold with the Filter route selected and in a pull-to-refresh box whose
 * refresh calls the view model. FiltersScreenFilterContent lays out a lazy list made of a banner,
 * an info bar, the user's in-use filters and every filter group, with filters placed three to a
 * row. It fades in an expired-filter header once the list scrolls past its first two items, and it
 * hands the pull box's shared pullState string to the banner.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWSmartPullBox
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.belderix.mx_lib_base.bean.base.PWFilterBean
import com.belderix.mx_module_home.FilterListScreenUiState
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.NavigationItem
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.compose.base.PWMainScaffold
import com.belderix.mx_module_home.compose.destinations.FilterDetailScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private const val TAG = "FiltersScreen"

@Composable
fun FiltersScreen(
    destinationsNavigator: DestinationsNavigator,
    homeViewModel: HomeViewModel
) {
    // The initial empty FilterListScreenUiState is what the first frame draws, before the view
    // model's flow emits anything.
    val filterListScreenUiState by homeViewModel.filterListScreenUiState.collectAsState(
        initial = FilterListScreenUiState()
    )
    // The SnackbarHostState is held inside a remembered MutableState, so the scaffold and the
    // effect below share one holder across recompositions.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    // Keyed on Unit, this starts once per entry into composition. collect runs its block in
    // sequence and showSnackbar suspends, so each bind result waits until the previous snackbar is
    // dismissed.
    LaunchedEffect(Unit) {
        homeViewModel.mQrCodeBindResult.collect { result ->
            snackbarHostState.value.showSnackbar(result.toString())
        }
    }
    // Keying remember on the navigator keeps the same lambda instance across recompositions and
    // rebuilds it only when the navigator changes.
    val onBackClick: () -> Unit = remember(destinationsNavigator) {
        {
            destinationsNavigator.navigateUp()
        }
    }
    val onNavigateToFilterDetail = remember(destinationsNavigator) {
        { masterId: String ->
            destinationsNavigator.navigate(FilterDetailScreenDestination(masterId))
        }
    }
    // The arguments are positional, so their order has to match FiltersScreenContent's parameter
    // list.
    FiltersScreenContent(
        destinationsNavigator,
        snackbarHostState,
        filterListScreenUiState,
        onNavigateToFilterDetail,
        homeViewModel::onBarcodeDecoded,
        homeViewModel::onRefreshFilterPageData,
        onBackClick
    )
}

@Composable
fun FiltersScreenContent(
    navigator: DestinationsNavigator,
    snackbarHostState: MutableState<SnackbarHostState>,
    filterListScreenUiState: FilterListScreenUiState,
    onNavigateToFilterDetail: (masterId: String) -> Unit,
    onBarcodeDecoded: (deviceId: String) -> Unit,
    onRefresh: () -> Unit,
    onBackClick: () -> Unit
) {
    // windowed(3, 3, true) cuts the in-use list into rows of three and keeps a short last row. For
    // example, 7 filters become rows of 3, 3 and 1, and an empty list gives no rows.
    val usingItemGroup = filterListScreenUiState.userUsingFilterList.windowed(3, 3, true)
    // Starting at the Filter route lets the scaffold treat this tab as the current one.
    val routeState = remember {
        mutableStateOf(
            NavigationItem.Filter.route
        )
    }
    val context = LocalContext.current
    // The pull box writes this string and the banner item reads it. It starts empty.
    val pullState = remember { mutableStateOf("") }
    PWMainScaffold(
        Modifier.fillMaxSize(),
        NavigationItem.Filter.name,
        remember { mutableStateOf(false) },
        Color.Transparent,
        routeState,
        snackbarHostState,
        navigator,
        onBarcodeDecoded
    ) {
        // A pull gesture calls onRefresh, which is the view model's onRefreshFilterPageData.
        PWSmartPullBox(Modifier.fillMaxSize(), true, pullState, onRefresh) {
            FiltersScreenFilterContent(
                modifier = Modifier.fillMaxSize(),
                pullState = pullState,
                usingItemGroup = usingItemGroup,
                filterListScreenUiState = filterListScreenUiState,
                onNavigateToFilterDetail = onNavigateToFilterDetail
            )
        }
    }
}
    /**
     * Builds the scrolling body and the expired-filter header above it, sizing each filter cell
     * from the screen width.
     */
    @Composable
    fun FiltersScreenFilterContent(
        modifier: Modifier,
        pullState: State<String>,
        usingItemGroup: List<List<PWFilterBean>>,
        filterListScreenUiState: FilterListScreenUiState,
        onNavigateToFilterDetail: (masterId: String) -> Unit
    ) {
        val lazyListState = rememberLazyListState()
    // derivedStateOf recomposes only when the Boolean flips, not on every scroll position change.
    // Index 2 is the first item after the banner and its spacer.
    val isShowSticker by remember {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex >= 2
        }
    }

        // Keyed on the row groups, compared by equality. The flag resets to "has in-use filters"
        // whenever the grouped content changes and is otherwise kept for the info bar to toggle.
        val isShowUsingFilter = remember(usingItemGroup) { mutableStateOf(usingItemGroup.isNotEmpty()) }
        val context = LocalContext.current
        val expiredFilter = filterListScreenUiState.expiredFilter
        val screenWidthDp: Int = LocalConfiguration.current.screenWidthDp
    // Width of one cell when three filters share a row
    val rowWidth by remember {
        // Three cells plus 18 dp of spacing each share the screen. A 360 dp width gives (360 - 54)
        // / 3 = 102.0 dp. The remember has no key, so this uses the width seen on first
        // composition.
        derivedStateOf {
            (screenWidthDp - 18 * 3) / 3.0
        }
    }
    Column(
        modifier = modifier
            .background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The header exists only when there is an expired filter, and the null check smart-casts
        // it for the call below. Its zIndex of 0.9 draws it above the list's 0.5.
        if (expiredFilter != null) {
            // Sticker / Header / Device expired data.
            AnimatedVisibility(
                visible = isShowSticker,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .coloredShadow(
                        PWAppTheme.appThemeShadowCollection.filterExpiredStickerShadow
                    )
                    .clip(RoundedCornerShape(0.dp))
                    .background(
                        MaterialTheme.colorScheme.onBackground,
                        RoundedCornerShape(0.dp)
                    )
                    .statusBarsPadding()
                    .zIndex(0.9f)
            ) {
                DeviceExpiredFilterInfoStickerHeader(
                    modifier = Modifier.fillMaxWidth(),
                    expiredFilter = expiredFilter
                )
            }
        }

            val screenHeightDp = LocalConfiguration.current.screenHeightDp
            val title = stringResource(R.string.user_shangcheng)
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .zIndex(0.5f),
                state = lazyListState,
            ) {
                // with(...) { invoke() } runs the item object's own composable content as a
                // receiver call inside the LazyColumn item slot.
                item(content = { with(FilterBannerLayoutItem(pullState, filterListScreenUiState, title, context)) { invoke() } })
                item { Spacer(Modifier.height(24.dp)) }
                item(content = { with(FilterInfoBarItem(isShowUsingFilter)) { invoke() } })
                item { Spacer(Modifier.height(20.dp)) }
                // This section is emitted only when there are in-use filters. usingItemGroup is
                // built from the same list, so the section and its rows always agree.
                if (filterListScreenUiState.userUsingFilterList.isNotEmpty()) {
                    item(content = { with(UsingFilterDividerItem(filterListScreenUiState)) { invoke() } })
                    item { Spacer(Modifier.height(13.dp)) }


                    // Each lazy item is one row of up to three in-use filters, drawn at the shared
                    // rowWidth.
                    itemsIndexed(usingItemGroup) { _, rowFilters ->
                        usingFilterRow(rowFilters, rowWidth, onNavigateToFilterDetail)
                    }
                    item { Spacer(Modifier.height(21.dp)) }
                }
                item(content = { with(AllFilterDividerItem(filterListScreenUiState)) { invoke() } })
                item { Spacer(Modifier.height(13.dp)) }
                val allFilterList = filterListScreenUiState.allFilterList
                val allFilterCount = allFilterList.size

                // Each group adds a title, a 9 dp spacer, its filter rows and a 7 dp spacer, in
                // that order. An empty allFilterList leaves only the section divider and the
                // bottom spacer.
                for (index in 0 until allFilterCount) {
                    val grouped = allFilterList[index]
                    item(content = { with(FilterGroupTitleItem(grouped)) { invoke() } })
                    item { Spacer(Modifier.height(9.dp)) }

                    // Split the group's filters into rows of three
                    val filterGrouped = grouped.filters.windowed(3, 3, true)


                        // filterRow lays out one row of up to three filters from the group, with
                        // the same rowWidth and detail navigation callback as the in-use rows.
                        itemsIndexed(filterGrouped) { _, rowFilters ->
                            filterRow(rowFilters, rowWidth, onNavigateToFilterDetail)
                        }
                    item { Spacer(Modifier.height(7.dp)) }
                }
                // A trailing 73 dp spacer ends the list after the last group.
                item { Spacer(Modifier.height(73.dp)) }
            }
        }
    }
