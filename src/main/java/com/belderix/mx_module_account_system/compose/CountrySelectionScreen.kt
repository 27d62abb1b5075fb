/*
 * Country picker: a search bar over a country list with a tappable A–Z index on its end edge.
 * CountrySelectionScreen takes the grouped list, search results, selected country and show-all
 * flag from AccountSystemViewModel and hands them to CountrySelectionContent.
 * CountrySelectionContent owns the search text and one LazyListState, which it shares between
 * CountryListLayout (draws the list) and ItemsIndexedLayout (scrolls it). Index scrolling works
 * only while each group in the list is exactly a sticky header, its items and one footer. When the
 * screen leaves composition, the search text is cleared and the selection state is reset.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.SearchBarLayout
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues12
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.belderix.mx_lib_base.bean.base.CountryBean
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.R
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

private const val TAG = "CountrySelectionScreen"

/**
 * One 52dp row showing the country's name with its code. Tapping anywhere on the row reports this
 * row's country. The check mark appears only when isChecked is true. The caller's modifier is
 * applied before the fixed height.
 */
@Composable
fun CountryBar(
    modifier: Modifier,
    country: CountryBean,
    isChecked: Boolean = false,
    onItemClick: (CountryBean) -> Unit
) {
    Row(
        modifier = modifier
            .height(52.dp)
            .disableRippleClickable {
                // Passes the country of this row, not the currently selected one, so the callback
                // always learns which row was tapped.
                onItemClick.invoke(country)
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        PWText(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(),
            text = country.displayNameWithCode,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                color = MaterialTheme.pwAppColors.color666666ToCCCCCC,
                lineHeight = 23.sp,
            ),
            textAlign = TextAlign.Center,
            alignment = Alignment.CenterStart
        )
        // This weighted spacer takes all the free width, so the check mark, when present, sits at
        // the end edge.
        Spacer(modifier = Modifier.weight(1f))
        if (isChecked) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                PWSVGImage(
                    modifier = Modifier.size(22.dp),
                    svgFileName = "icon_country_selected.svg",
                )
                // The 30dp gap equals the width of the letter index that CountrySelectionContent
                // overlays at the end edge, so the check mark is not drawn under the letters.
                Spacer(modifier = Modifier.width(30.dp))
            }
        }
    }
}

/**
 * Draws the search bar and, below it, either the grouped list or the flat search results, chosen
 * by isShowAll. The opt-in is needed for stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CountryListLayout(
    countListLazyState: LazyListState,
    countryListGrouped: SnapshotStateMap<String, List<CountryBean>>,
    searchList: SnapshotStateList<CountryBean>,
    isShowAll:State<Boolean>,
    inputText: MutableState<TextFieldValue>,
    selectedItem: CountryBean?,
    onItemClick: (CountryBean) -> Unit,
    onSearchTextChange: (TextFieldValue) -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The bar only displays inputText and reports edits through onSearchTextChange. The caller
        // must write the new value back into inputText, or the field will not change.
        SearchBarLayout(
            modifier = Modifier,
            inputText = inputText,
            placeHolderText = stringResource(id = R.string.please_input_country_name),
            onCancelClick = onCancelClick,
            onValueChange = onSearchTextChange,
            backgroundColor = MaterialTheme.pwAppColors.color_FFE5E5E5ToFF474747
        )
        Spacer(modifier = Modifier.height(17.dp))
        // One modifier is shared by grouped items and search items, so both kinds have the same
        // width and the same 17dp start inset.
        val commonModifier = Modifier
            .fillMaxWidth()
            .padding(start = 17.dp)
        // Clip comes first, so the rounded shape cuts the outer bounds. Padding comes before
        // background, so the rounded background is drawn inside the side and bottom padding.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .clip(roundedCornerShape12)
                .padding(startEndPaddingValues12)
                .padding(bottom = 40.dp)
                .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape12),
            state = countListLazyState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // isShowAll is true: every group is shown under its letter header. isShowAll is false:
            // only searchList is shown, with no headers or footers.
            if (isShowAll.value) {
                // ItemsIndexedLayout walks this same map and counts header + items + footer per
                // group to find a letter's position. Any extra or missing entry per group would
                // shift its scroll targets. Keys use hashCode, so every country must hash uniquely
                // across all groups, or LazyColumn rejects the duplicate key.
                countryListGrouped.forEach { (startChar, countryList) -> // StartChar, List<CountryBean>
                    stickyHeader {
                        // Sticky, so the current group's letter stays pinned at the top while its
                        // items scroll under it.
                        countryGroupHeader(
                            headerText = startChar
                        )
                    }
                    // 遍历
                    itemsIndexed(countryList, key = { _, country -> country.hashCode() }) { index, _ ->
                        countryGroupItem(
                            countryList,
                            index,
                            commonModifier,
                            selectedItem,
                            onItemClick
                        )
                    }
                    // The footer is one list position. It is half of the "+ 2" that
                    // ItemsIndexedLayout adds per group.
                    item {
                        countryGroupFooter()
                    }
                }
            } else {
                // Search results are one flat run keyed by hashCode, so duplicate hashes within
                // searchList are not allowed here either.
                itemsIndexed(searchList, key = { _, country -> country.hashCode() }) { index, _ ->
                    countrySearchItem(
                        searchList,
                        index,
                        commonModifier,
                        selectedItem,
                        onItemClick
                    )
                }
            }

        }
    }
}

/**
 * Vertical A–Z strip, 30dp wide. It records the vertical center of each letter row. A tap or drag
 * picks the letter whose center is nearest the touch, then scrolls the shared list to that
 * letter's group header.
 */
@Composable
private fun ItemsIndexedLayout(
    lazyListState: LazyListState,
    countryListGrouped: SnapshotStateMap<String, List<CountryBean>>,
    coroutineScope: CoroutineScope,
) {
    // Letter index → center y in the Column's coordinates, filled by onGloballyPositioned. Until
    // the first layout it is empty, so a touch finds no closest entry and does nothing.
    val alphabetOffsets = remember { mutableStateMapOf<Int, Float>() }
    // Starts at 0. Because of the early return below, touching the first letter before any other
    // letter does not scroll.
    var selectedHeaderIndex by remember { mutableStateOf(0) }
    val scope = rememberCoroutineScope()

    // Nearest-center search. Example: centers 5, 15 and 25 with a touch at y = 18 give distances
    // 13, 3 and 7, so index 1 is chosen.
    fun updateSelectedIndexIfNeeded(offsetY: Float) {
        val distances = alphabetOffsets.mapValues { entry ->
            (entry.value - offsetY).absoluteValue
        }
        val closest = distances.minByOrNull { entry ->
            entry.value
        } ?: return

        // A drag fires for every movement. Returning when the letter is unchanged launches a
        // scroll only when the finger crosses into a new letter.
        if (selectedHeaderIndex == closest.key) return
        selectedHeaderIndex = closest.key
        scope.launch {
            // The letter is looked up by the chosen index. If no group has that key, the loop
            // below finishes without scrolling.
            val letter = PWUtils.AToZList[selectedHeaderIndex]
            // The scroll runs in the scope passed from CountrySelectionContent, the same
            // composition that owns lazyListState.
            coroutineScope.launch {
                // Each group occupies its sticky header, its items and a footer item
                var position = 0
                // Position of a group's header. Example: A has 3 countries and B has 2. A's header
                // is at 0 and B's is at 0 + 3 + 2 = 5.
                for ((key, countryList) in countryListGrouped) {
                    if (key == letter) {
                        lazyListState.scrollToItem(position)
                        return@launch
                    }
                    // Adds one position for the sticky header, one per country and one for the
                    // footer.
                    position += countryList.size + 2
                }
            }
        }
    }

    // Both gestures report y relative to this Column. That matches the row centers from
    // boundsInParent, because the rows are its direct children.
    Column(
        modifier = Modifier
            .width(30.dp)
            .background(Color.Transparent)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        updateSelectedIndexIfNeeded(it.y)
                    }
                )
            }
            .pointerInput(Unit) {
                detectVerticalDragGestures(
                    onVerticalDrag = { change, _ ->
                        updateSelectedIndexIfNeeded(change.position.y)
                    }
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The position in AToZList serves both as the key into alphabetOffsets and as
        // selectedHeaderIndex, so the two stay aligned.
        PWUtils.AToZList.forEachIndexed { index, char ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp)
                    .onGloballyPositioned {
                        // boundsInParent measures against the Column, so this center is comparable
                        // with the pointer positions the Column receives.
                        val center = it.boundsInParent().center
                        alphabetOffsets[index] = center.y
                    },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Box(
                    modifier = Modifier.width(30.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = char,
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.color666666ToCCCCCC,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W600
                        )
                    )
                }
                Spacer(modifier = Modifier.width(5.dp))
            }
        }
    }
}

/**
 * Empty data with isShowAll false shows an empty search list, so only the bar, the title and the
 * letter index render.
 */
@Preview
@Composable
fun CountrySelectionContentPreview() {
    val countryListGrouped = remember { mutableStateMapOf<String, List<CountryBean>>() }
    val searchList = remember { mutableStateListOf<CountryBean>() }
    val isShowAll = remember { mutableStateOf(false) }
    CountrySelectionContent(
        countryListGrouped,
        searchList,
        isShowAll,
        CountryBean(86, "\u4e2d\u56fd", "China", "CN", "\u4e2d\u56fd"),
        onBackClick = {},
        onItemClick = {},
        onSearchTextChange = {}
    )
}

/**
 * Holds the state the two layouts share. The Box aligns children at CenterEnd, so the narrow index
 * is pinned to the end edge over the list.
 */
@Composable
private fun CountrySelectionContent(
    countryListGrouped: SnapshotStateMap<String, List<CountryBean>>,
    searchList: SnapshotStateList<CountryBean>,
    isShowAll: State<Boolean>,
    selectedItem: CountryBean?,
    onBackClick: () -> Unit,
    onItemClick: (CountryBean) -> Unit,
    onSearchTextChange: (String) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Kept across recompositions so the scaffold's snackbars are not lost.
    val snackbarHostState by remember { mutableStateOf(SnackbarHostState()) }
    val countListLazyState = rememberLazyListState()
    // The search field's text and cursor live here. The change lambda below stores each edit, then
    // forwards only the plain text.
    val inputStr = remember { mutableStateOf(TextFieldValue()) }
    PWActionBarScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding(),
        snackbarHostState = snackbarHostState,
        title = stringResource(id = R.string.country_selection_title),
        onBack = onBackClick,
        content = {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Drawn first, so the index composed after it lies on top and receives touches inside
            // its 30dp strip.
            CountryListLayout(
                countListLazyState,
                countryListGrouped,
                searchList,
                isShowAll = isShowAll,
                inputText = inputStr,
                selectedItem = selectedItem,
                onItemClick = onItemClick,
                onSearchTextChange = {
                    inputStr.value = it
                    onSearchTextChange(it.text)
                },
                onCancelClick = {
                    onBackClick()
                }
            )

            ItemsIndexedLayout(
                countListLazyState,
                countryListGrouped,
                coroutineScope = coroutineScope
            )
        }
    })
}

/**
 * Connects the content to the view model. A picked country is passed to onCountrySelected and the
 * screen navigates up. Back and cancel only navigate up.
 */
@Composable
fun CountrySelectionScreen(
    deviceNavigator: DestinationsNavigator,
    accountSystemVM: AccountSystemViewModel
) {
    val countryListGrouped = accountSystemVM.mAllCountryListGrouped

    val searchList = accountSystemVM.mCountrySearchResultList
    val bean = accountSystemVM.mSelectedCountry
    // Starts at true until the flow emits, so the grouped list is shown first.
    val isShowAll = accountSystemVM.mIsShowAll.collectAsState(true)
    // Runs only on leaving composition. It reports an empty search text and resets the selection
    // state, so the view model does not keep this visit's search.
    DisposableEffect(Unit) {
        onDispose {
            accountSystemVM.onProcessTheSearching("")
            accountSystemVM.resetCountrySelectedState()
        }
    }
    CountrySelectionContent(
        countryListGrouped,
        searchList,
        isShowAll,
        bean.value,
        onBackClick = { deviceNavigator.navigateUp() },
        onItemClick = {
            accountSystemVM.onCountrySelected(it)
            deviceNavigator.navigateUp()
        },
        onSearchTextChange = { accountSystemVM.onProcessTheSearching(it) }
    )
}
