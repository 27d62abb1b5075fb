/*
 * Builds the product search screen used while linking a device. SearchProductScreen collects the
 * searched-product state from the shared DeviceLinkVM, runs one search with an empty key when it
 * first enters composition, and passes state and callbacks to the stateless
 * SearchProductScreenContent. The content keeps the search field text locally and sends the
 * trimmed text to the view model on every edit. Results come back through the same state flow and
 * render as a lazy list of cards. Tapping a card records the product in the view model and then
 * opens the device reset screen, while cancel goes back.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWLeftMiddleRightRow
import com.jalrano.philipswater.pw_lib_basecompose.PWScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.SearchBarLayout
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.belderix.mx_lib_base.bean.base.PWProductBean
import com.belderix.mx_lib_base.mockdata.searchedProductListMock
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.SearchedProductUiState
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceResetScreenDestination
import com.belderix.mx_module_link.connectnet.compose.ui.productlist.ProductProvisionTypeIndicator
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private const val TAG = "SearchProductScreen"


/**
 * Shows one result row with the product image on the left and the text column in the middle. The
 * right slot is left empty. A tap anywhere on the card hands the same bean back through
 * onItemClick.
 */
@Composable
private fun SearchProductItemCard(
    bean: PWProductBean,
    onItemClick: (PWProductBean) -> Unit
) {
    // Modifier order matters here. Clipping before background and clickable keeps the ripple
    // inside the rounded corners. Padding comes after clickable, so the padded margin is still
    // part of the touch area.
    PWLeftMiddleRightRow(
        modifier = Modifier
            .fillMaxWidth()
            .clip(roundedCornerShape12)
            .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape12)
            .clickable(onClick = { onItemClick(bean) })
            .padding(startEndPaddingValues17),
        leftContent = { contentModifier ->
            PWAsyncImage(
                modifier = Modifier
                    .size(50.dp)
                    .then(contentModifier),
                placeholderRes = R.mipmap.icon_device_icon_default,
                onAvatarClick = {},
                shape = RectangleShape,
                loadImageUrl = { bean.productSmallImage }
            )
        },
        middleContent = { contentModifier ->
            Row(
                modifier = contentModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Adds a fixed 14dp gap between the image and the text column.
                Spacer(modifier = Modifier.width(14.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 17dp spacers at the top and bottom of this column set the card's
                    // vertical breathing room. The card modifier itself only applies the start/end
                    // padding values.
                    Spacer(modifier = Modifier.height(17.dp))
                    PWText(
                        text = bean.modelForDisplay,
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = PWFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 22.4.sp,
                        ),
                    )
                    PWText(
                        text = bean.seriesForDisplay,
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.color666666To999999,
                            fontSize = 11.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = PWFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 25.4.sp,
                        ),
                    )

                    // Shows the provision-type indicator under the series text. wrapContentWidth
                    // keeps it only as wide as its own content.
                    ProductProvisionTypeIndicator(
                        Modifier.wrapContentWidth(),
                        bean.provisionType
                    )
                    Spacer(modifier = Modifier.height(17.dp))
                }
            }
        },
        rightContent = { _ ->
        },
    )
}

@Composable
fun SearchProductScreen(
    deviceNavigator: DestinationsNavigator,
    deviceLinkVM: DeviceLinkVM
) {
    // Until the flow emits, the screen draws a default-constructed SearchedProductUiState.
    val searchProductsUiState by deviceLinkVM.searchedProductUiState.collectAsState(initial = SearchedProductUiState())
    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition. It searches with an empty key, which matches the empty text field at start.
    LaunchedEffect(key1 = Unit) {
        deviceLinkVM.onProductSearch("")
    }

    // The selection is stored in the shared view model before navigating, so the view model
    // already holds it when the reset destination opens. This lambda is not remembered, so a new
    // instance is created on each recomposition.
    val onSearchClick: (PWProductBean) -> Unit = { it ->
        deviceLinkVM.onProductSelectClick(it)
        deviceNavigator.navigate(DeviceResetScreenDestination)
    }
    // The trailing Unit discards navigateUp's Boolean result so the lambda fits the () -> Unit
    // type. Remembering it by navigator keeps the same instance across recompositions.
    val onCancelClick: () -> Unit = remember(deviceNavigator) {
        { deviceNavigator.navigateUp(); Unit }
    }

    SearchProductScreenContent(
        searchProductsUiState = searchProductsUiState,
        onSearchItemClick = onSearchClick,
        onProductSearch = deviceLinkVM::onProductSearch,
        onCancelClick = onCancelClick
    )
}

/**
 * Stateless apart from the local text field and snackbar state. All data and actions come in as
 * parameters, so the preview below can drive it with mock data.
 */
@Composable
fun SearchProductScreenContent(
    searchProductsUiState: SearchedProductUiState,
    onSearchItemClick: (PWProductBean) -> Unit,
    onProductSearch: (searchKeys: String) -> Unit,
    onCancelClick: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }

    // The TextFieldValue, including cursor and selection, lives here rather than in the view
    // model. Because remember has no key, it resets only when this content leaves composition.
    val inputStr = remember {
        mutableStateOf(TextFieldValue())
    }
    PWScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding(),
        snackbarHostState = snackbarHostState,
        topBar = {
            val onValueChange = remember(inputStr, onProductSearch) {
                {
                    // The raw value is stored first so the field shows exactly what was typed, and
                    // only the search key is trimmed. For example, " ab " stays visible with its
                    // spaces, while "ab" is sent to onProductSearch. A search fires on every edit.
                    it: TextFieldValue ->
                    inputStr.value = it
                    onProductSearch(it.text.trim())
                }
            }
            SearchBarLayout(
                modifier = Modifier,
                inputText = inputStr,
                placeHolderText = stringResource(id = R.string.input_product_model_id),
                onCancelClick = onCancelClick,
                onValueChange = onValueChange
            )
        },
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(top = 17.dp),
                contentPadding = startEndPaddingValues17,
                verticalArrangement = Arrangement.spacedBy(17.dp)
            ) {
                // Keying rows by productId lets the list keep each row's state when results
                // change. LazyColumn throws if two beans in searchList share a productId.
                items(
                    items = searchProductsUiState.searchList,
                    key = { it.productId },
                ) { bean ->
                    SearchProductItemCard(bean, onSearchItemClick)
                }
            }
        }
    )

}


@Preview
@Composable
fun SearchProductScreenContentPreview() {
    // Renders the content with the mock product list and three no-op callbacks, so no view model
    // or navigator is needed.
    SearchProductScreenContent(SearchedProductUiState(searchedProductListMock), {}, {}, {})
}
