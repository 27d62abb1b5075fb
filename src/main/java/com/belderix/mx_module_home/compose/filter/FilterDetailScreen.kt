/*
 * Shows the detail page for one filter: a screen entry point asks the view model to load the
 * filter by its id and then renders whatever filter detail state the view model emits. The
 * stateless content composable turns that state into an image pager, a specification heading, one
 * card per parameter group and a bottom purchase button. Every field of the detail is read
 * null-tolerantly, so the page renders empty rather than failing while nothing has loaded yet. The
 * purchase button opens the filter's buy link in a web view route, and only when a link is
 * present.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFunctionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWProductOrFilterDetailHorizontalPager
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.PWAppTypography
import com.jalrano.philipswater.pw_lib_basecompose.color_FFFF3B30
import com.jalrano.philipswater.pw_lib_basecompose.startEndPadding16
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues30
import com.belderix.mx_lib_base.bean.base.ParametersBean
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_module_home.FilterDetailScreenUiState
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private const val TAG = "ProductDetailScreen"

@Composable
@Destination
fun FilterDetailScreen(
    filterId:String,
    deviceNavigator: DestinationsNavigator,
    homeViewModel: HomeViewModel
) {
    // Until the view model's flow emits, the screen renders a default-constructed state, which the
    // content composable treats as having no filter detail.
    val state: State<FilterDetailScreenUiState> = homeViewModel.filterDetailScreenUiState.collectAsState(initial = FilterDetailScreenUiState())
    // Keyed on Unit, so the load request fires once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(key1 = Unit){
        homeViewModel.getFilterInfoByFilterID(filterId)
    }
    // The trailing lambda is the back action, which pops this destination off the navigation
    // stack.
    ProductDetailContent(
        state.value){
        deviceNavigator.navigateUp()
    }
}

/**
 * Stateless renderer: everything it shows comes from the passed state, so the same function serves
 * both the real screen and the preview.
 */
@Composable
fun ProductDetailContent(filterDetailScreenUiState:FilterDetailScreenUiState,onBackClick:()->Unit) {
    // Remembered so that the same snackbar host survives recompositions caused by new state
    // emissions.
    val snackbarState = remember { mutableStateOf(SnackbarHostState()) }
    val context = LocalContext.current
    // A null detail or a null parameter list becomes an empty list, which yields zero parameter
    // cards instead of a crash.
    val paramsList = filterDetailScreenUiState.filterDetail?.filterParameter?: ArrayList()
    // A missing image list becomes an empty list, so the pager receives no banners.
    val images = filterDetailScreenUiState.filterDetail?.imageList?.toMutableStateList()?: ArrayList()
    val modelName = filterDetailScreenUiState.filterDetail?.modelName?:""
    PWActionBarScaffold(
        snackbarHostState = snackbarState.value,
        title = modelName,
        onBack = onBackClick,
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item{
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(top = 17.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        PWProductOrFilterDetailHorizontalPager(
                            imageModifier = Modifier.size(230.dp),
                            bannerList = images.map {
                                it to ""
                            },
                            onItemClick = {}
                        )
                    }
                }

                item {
                    Text(
                        text = stringResource(id = R.string.product_specification),
                        style = PWAppTypography.bodyMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 15.dp)
                    )
                }
                // One card per parameter group; for example, a detail with three groups produces
                // three cards, each listing that group's entries.
                items(paramsList.size) {
                    ProductParameterDetail(modifier = Modifier
                        .fillMaxWidth()
                        .padding(startEndPadding16)
                        .padding(bottom = 12.dp), parameterList = paramsList[it].toMutableList())
                }

                item{
                    Text(
                        text = stringResource(id = R.string.product_specification),
                        style = PWAppTypography.bodyMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 48.dp)
                    )
                }
            }
        },
        bottomBar = {
            PWThemeButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(startEndPaddingValues30)
                    .padding(top = 14.dp, bottom = 20.dp),
                themeColor = color_FFFF3B30,
                btnText = stringResource(id = R.string.shop_now),
                onBtnClick = {
                    val buyUrl = filterDetailScreenUiState.filterDetail?.buyLink?:""
                    if(!buyUrl.isNullOrEmpty()){
                        // The buy link goes to the web view route under the "full_screen_url" key;
                        // an empty or missing link makes the tap a no-op.
                        MXRouterManager.getInstance()
                            .build("/pw_lib_webview/FilterWebViewActivity")
                            .withString(
                                "full_screen_url",
                                buyUrl
                            )
                            .navigation(context)
                    }
                }
            )
        }
    )
}

/**
 * Preview with a default state, which shows the empty layout: no title, no images and no parameter
 * cards.
 */
@Composable
@Preview
fun ProductDetailContentPreview() {
    ProductDetailContent(FilterDetailScreenUiState(), {})
}

/**
 * Stacks each parameter as a fixed 60 dp row with its key as the label and its value as the info
 * text; rows show no arrow and ignore taps.
 */
@Composable
fun ProductParameterDetail(modifier: Modifier, parameterList: List<ParametersBean>) {
    PWColumn(
        modifier = modifier,
    ) {
        parameterList.forEach {
            PWFunctionBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                functionName = it.key,
                infoText = it.value,
                onItemClick = {},
                showArrow = false
            )
        }
    }
}
