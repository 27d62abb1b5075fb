/*
 * Lets the user pick one of four service regions and applies the choice to the app's stored
 * settings. RegionSelectionScreen draws four region cards whose highlight follows the region
 * already stored in DataStoreUtils. Tapping a card only records the candidate in selectionRegion
 * and opens RegionSelectionDialog. When the user confirms, the dialog callback stores the region
 * type and then runs one of two paths in a coroutine: if a region was stored before, it rewrites
 * the base host and signals a region change; on first selection, it writes host, area code and
 * area address and routes to the home activity. PWRegionSelectionActionBar is the top bar, and its
 * back button shows only when a region was already stored.
 */
package com.belderix.philips.ui.main.compose

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.PWLeftMiddleRightMiddleRow
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.RegionSelectionDialog
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.startEndPadding16
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.enum_type.RegionSelectionEnum
import com.belderix.mx_lib_base.utils.FlowUtils
import com.belderix.mx_lib_http.BaseHttpUrl
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.philips.R
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import kotlinx.coroutines.launch

/**
 * Log tag used by the confirmation callback when it records which region was chosen.
 */
private const val TAG = "RegionSelectionScreen"

@Preview
@Composable
fun PreviewRegionSelectionScreen() {
    // Preview entry that passes a navigator which performs no navigation.
    RegionSelectionScreen(
        navigator = EmptyDestinationsNavigator
    )
}

/**
 * 区域选择页面
 */
@RootNavGraph(start = true)
@Composable
fun RegionSelectionScreen(
    navigator: DestinationsNavigator
) {
    // The host must be an AppCompatActivity, or the cast fails. The activity is used both for
    // finish and for the router's navigation call.
    val context = LocalContext.current as AppCompatActivity
    // Controls whether RegionSelectionDialog is shown; every region card sets it to true after
    // updating selectionRegion.
    val isShowSelectionDialog = remember { mutableStateOf(false) }
    // Candidate region the user tapped, not yet stored. It starts at CHINA_MAINLAND and is written
    // to storage only in onRegionSelected.
    val selectionRegion =
        remember { mutableStateOf(RegionSelectionEnum.CHINA_MAINLAND) }
    // Shared base for all four cards: full width, 60 dp tall and shadowed, then clipped to
    // roundedCornerShape12 so the background each card adds afterwards is drawn inside the rounded
    // corners.
    val pwTextModifier =
        Modifier
            .fillMaxWidth()
            .height(60.dp)
            .coloredShadow()
            .clip(roundedCornerShape12)

    // The snackbar host is held in remembered state so the scaffold receives the same instance
    // across recompositions.
    val scaffoldState =
        remember {
            mutableStateOf(SnackbarHostState())
        }

    val title = stringResource(id = R.string.region_selection_page_title)
    // Stored region type string, read on each composition. This value, not selectionRegion,
    // decides which card is highlighted, so a tap alone does not move the highlight.
    val selectedRegion = DataStoreUtils.getSelectedRegion()
    // A null or empty stored value means no region was ever confirmed. The flag hides the back
    // button and selects the first-time branch in onRegionSelected.
    val isFirstSelect = selectedRegion.isNullOrEmpty()

    PWActionBarScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
            .statusBarsPadding(),
        snackbarHostState = scaffoldState.value,
        actionBar = {
            var rightBtnState = remember {
                // Back button visibility, seeded once from isFirstSelect. Because remember has no
                // key, it keeps its first value for the life of this composition.
                mutableStateOf(!isFirstSelect)
            }
            PWRegionSelectionActionBar(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(color = MaterialTheme.colorScheme.background)
                    .padding(startEndPadding16),
                isShowLeftBtn = rightBtnState,
                onLeftBtnClick = context::finish,
                middleText = "",
                rightText = "",
                onRightBtnClick = {
                }
            )
        },
        content = {
            val regionTextStyle = TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                lineHeight = 22.4.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background)
                    .padding(startEndPaddingValues17),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fixed spacers set the vertical layout: 34 dp above the heading, 40 dp on each
                // side of the short divider, then 17 dp between cards.
                Spacer(modifier = Modifier.height(34.dp))

                PWText(
                    text = stringResource(id = R.string.region_selection_title),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 20.sp,
                        fontFamily = PWFontFamily,
                        fontWeight = FontWeight(500),
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    ),
                    alignment = Alignment.Center
                )

                Spacer(modifier = Modifier.height(40.dp))
                PWHorizontalDivider(
                    modifier = Modifier.width(100.dp)
                )

                Spacer(modifier = Modifier.height(40.dp))
                // Mainland card. A card is highlighted, with theme background and white text, only
                // when its enum type equals the stored string. For example, a stored
                // CHINA_HONGKONG type highlights only the second card, and the other three use
                // onBackground with areaTextColor.
                PWText(
                    modifier = pwTextModifier
                        .background(
                            color = if (selectedRegion == RegionSelectionEnum.CHINA_MAINLAND.type)
                                MaterialTheme.pwAppColors.themeColor
                            else
                                MaterialTheme.colorScheme.onBackground,
                            shape = roundedCornerShape12
                        )
                        .testTag("china_region")
                        .clickable(enabled = true) {
                            // The candidate is recorded before the dialog opens, so the dialog's
                            // label, keyed on selectionRegion, already names this region.
                            selectionRegion.value = RegionSelectionEnum.CHINA_MAINLAND
                            isShowSelectionDialog.value = true
                        },
                    text = stringResource(id = R.string.region_china_mainland),
                    style = regionTextStyle.copy(
                        color = if (selectedRegion == RegionSelectionEnum.CHINA_MAINLAND.type)
                            Color.White
                        else
                            MaterialTheme.pwAppColors.areaTextColor
                    )
                )

                Spacer(modifier = Modifier.height(17.dp))
                // Hong Kong card; it uses the same highlight rule, compared against
                // CHINA_HONGKONG.type.
                PWText(
                    modifier = pwTextModifier
                        .background(
                            color = if (selectedRegion == RegionSelectionEnum.CHINA_HONGKONG.type)
                                MaterialTheme.pwAppColors.themeColor
                            else
                                MaterialTheme.colorScheme.onBackground,
                            shape = roundedCornerShape12
                        )
                        .testTag("hongkong_region")
                        .clickable(enabled = true) {
                            selectionRegion.value = RegionSelectionEnum.CHINA_HONGKONG
                            isShowSelectionDialog.value = true
                        },
                    text = stringResource(id = R.string.region_china_hongkong),
                    style = regionTextStyle.copy(
                        color = if (selectedRegion == RegionSelectionEnum.CHINA_HONGKONG.type)
                            Color.White
                        else
                            MaterialTheme.pwAppColors.areaTextColor
                    )
                )

                Spacer(modifier = Modifier.height(17.dp))
                // North America card; it uses the same highlight rule, compared against
                // NORTH_AMERICA.type.
                PWText(
                    modifier = pwTextModifier
                        .background(
                            color = if (selectedRegion == RegionSelectionEnum.NORTH_AMERICA.type)
                                MaterialTheme.pwAppColors.themeColor
                            else
                                MaterialTheme.colorScheme.onBackground,
                            shape = roundedCornerShape12
                        )
                        .testTag("north_america_region")
                        .clickable(enabled = true) {
                            selectionRegion.value = RegionSelectionEnum.NORTH_AMERICA
                            isShowSelectionDialog.value = true
                        },
                    text = stringResource(id = R.string.region_north_america),
                    style = regionTextStyle.copy(
                        color = if (selectedRegion == RegionSelectionEnum.NORTH_AMERICA.type)
                            Color.White
                        else
                            MaterialTheme.pwAppColors.areaTextColor
                    )
                )

                Spacer(modifier = Modifier.height(17.dp))
                // Europe card; it uses the same highlight rule, compared against EUROPE.type.
                PWText(
                    modifier = pwTextModifier
                        .background(
                            color = if (selectedRegion == RegionSelectionEnum.EUROPE.type)
                                MaterialTheme.pwAppColors.themeColor
                            else
                                MaterialTheme.colorScheme.onBackground,
                            shape = roundedCornerShape12
                        )
                        .testTag("europe_region")
                        .clickable(enabled = true) {
                            selectionRegion.value = RegionSelectionEnum.EUROPE
                            isShowSelectionDialog.value = true
                        },
                    text = stringResource(id = R.string.region_europe),
                    style = regionTextStyle.copy(
                        color = if (selectedRegion == RegionSelectionEnum.EUROPE.type)
                            Color.White
                        else
                            MaterialTheme.pwAppColors.areaTextColor
                    )
                )
            }
        }, bottomBar = {
        })

    // The labels are resolved here because stringResource is composable and cannot be called
    // inside the remember lambda below.
    val chinaMainlandText = stringResource(id = R.string.region_china_mainland)
    val chinaHongkongText = stringResource(id = R.string.region_china_hongkong)
    val europeText = stringResource(id = R.string.region_europe)
    val northAmericaText = stringResource(id = R.string.region_north_america)
    // Recomputed whenever selectionRegion changes, mapping the candidate to its localized label
    // for the dialog. Any value other than the four listed falls back to the mainland label.
    val selectionRegionText = remember(selectionRegion.value) {
        mutableStateOf(if (selectionRegion.value == RegionSelectionEnum.CHINA_MAINLAND)
            chinaMainlandText
        else if (selectionRegion.value == RegionSelectionEnum.CHINA_HONGKONG)
            chinaHongkongText
        else if (selectionRegion.value == RegionSelectionEnum.NORTH_AMERICA)
            northAmericaText
        else if (selectionRegion.value == RegionSelectionEnum.EUROPE)
            europeText
        else
            chinaMainlandText
        )
    }

    // Scope tied to this composition. It runs the storage writes, navigation and suspending emit
    // that follow confirmation.
    val coroutineScope = rememberCoroutineScope()

    // The dialog receives the visibility and label states as shared objects. Its onRegionSelected
    // callback is the only place the candidate region is written to storage, and that write
    // happens before either branch below runs.
    RegionSelectionDialog(
        isShow = isShowSelectionDialog,
        regionText = selectionRegionText,
        onCancelClick = {
        },
        onRegionSelected = {
            Log.d(
                TAG,
                "RegionSelectionScreen: selectionRegion = ${selectionRegion.value}"
            )
            DataStoreUtils.setSelectedRegion(selectionRegion.value.type)

            coroutineScope.launch {

                // A region was stored before, so this is a change of region. Only the base host is
                // rewritten; area code and area address keep their earlier values. A region
                // outside the four checks leaves the host unchanged.
                if (!isFirstSelect) {
                    //改变Base网络地址
                    if (selectionRegion.value == RegionSelectionEnum.CHINA_MAINLAND)
                        DataStoreUtils.setAppBaseHost("https://iot.region-cn.example/")
                    else if (selectionRegion.value == RegionSelectionEnum.CHINA_HONGKONG)
                        DataStoreUtils.setAppBaseHost("https://api.region-hk.example/")
                    else if (selectionRegion.value == RegionSelectionEnum.EUROPE)
                        DataStoreUtils.setAppBaseHost("https://iot-eu.region-intl.example/")
                    else if (selectionRegion.value == RegionSelectionEnum.NORTH_AMERICA)
                        DataStoreUtils.setAppBaseHost("https://iot-us.region-intl.example/")

                    context.finish()
                    // emit is a suspending call, which is why this branch runs inside
                    // coroutineScope.launch. Collectors of mChangeRegion receive true after the
                    // new host has been written.
                    FlowUtils.mChangeRegion
                        .emit(true)
                } else {
                    // 首次选择：设置地址、区号后进入首页
                    if (selectionRegion.value == RegionSelectionEnum.CHINA_MAINLAND) {
                        // On first selection all three settings are written together. The mainland
                        // host comes from BaseHttpUrl.HOST, while the other regions use literal
                        // hosts.
                        DataStoreUtils.setAppBaseHost(BaseHttpUrl.HOST)
                        DataStoreUtils.setAreaCode("86")
                        DataStoreUtils.setAreaAddr("CN")
                    } else if (selectionRegion.value == RegionSelectionEnum.CHINA_HONGKONG) {
                        DataStoreUtils.setAppBaseHost("https://api.region-hk.example/")
                        DataStoreUtils.setAreaCode("852")
                        DataStoreUtils.setAreaAddr("HK")
                    } else if (selectionRegion.value == RegionSelectionEnum.NORTH_AMERICA) {
                        DataStoreUtils.setAppBaseHost("https://iot-us.region-intl.example/")
                        DataStoreUtils.setAreaCode("1")
                        DataStoreUtils.setAreaAddr("US")
                    } else if (selectionRegion.value == RegionSelectionEnum.EUROPE) {
                        DataStoreUtils.setAppBaseHost("https://iot-eu.region-intl.example/")
                        DataStoreUtils.setAreaCode("49")
                        DataStoreUtils.setAreaAddr("DE")
                    } else {
                        // The fallback for any other enum value repeats the mainland area code and
                        // area address, but with a literal host instead of BaseHttpUrl.HOST.
                        DataStoreUtils.setAppBaseHost("https://iot.region-cn.example/")
                        DataStoreUtils.setAreaCode("86")
                        DataStoreUtils.setAreaAddr("CN")
                    }
                    // Routes to the home activity by its path, then finishes this activity so that
                    // Back does not return to region selection.
                    MXRouterManager.getInstance()
                        .build("/mx_module_home/HomeActivity")
                        .navigation(context)
                    context.finish()
                }
            }
        }
    )

}

/**
 * 区域选择页面的标题栏
 */
@Composable
fun PWRegionSelectionActionBar(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .background(color = MaterialTheme.colorScheme.background),
    leftText: String = "",
    isShowLeftBtn: MutableState<Boolean> = remember { mutableStateOf(false) },
    onLeftBtnClick: () -> Unit,
    middleText: String = "",
    rightText: String = "",
    onRightBtnClick: () -> Unit
) {
    // Title style for the middle slot; the left and right slots build their own styles.
    val pageTitleBarTextStyle = TextStyle(
        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
        fontSize = 17.sp,
        fontWeight = FontWeight(600),
        fontFamily = PWFontFamily
    )
    // The slots are passed in the order left, middle, right. Each receives a contentModifier from
    // PWLeftMiddleRightMiddleRow and applies it to its own root.
    PWLeftMiddleRightMiddleRow(
        modifier,
        { contentModifier ->
            if (isShowLeftBtn.value) {
                // Rendered only while isShowLeftBtn is true. Because the slot reads the state's
                // value, changing that state shows or hides the button on recomposition.
                Row(
                    modifier = contentModifier.disableRippleClickable {
                        onLeftBtnClick()
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The back arrow always appears. The text beside it appears only when leftText
                    // is non-empty, so the default empty string gives an icon-only button.
                    PWSVGImage(Modifier.size(24.dp), "icon_back.svg")
                    if (leftText.isNotEmpty()) {
                        PWText(
                            modifier = Modifier.height(24.dp),
                            text = leftText,
                            style = TextStyle(
                                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                                fontSize = 17.sp,
                                fontWeight = FontWeight(400)
                            )
                        )
                    }
                }
            }
        },
        { contentModifier ->
            PWText(
                modifier = Modifier
                    .wrapContentHeight()
                    .then(contentModifier),
                text = middleText,
                style = pageTitleBarTextStyle
            )
        },
        { contentModifier ->
            PWText(
                modifier = Modifier
                    .height(35.dp)
                    .then(contentModifier)
                    .disableRippleClickable {
                        // The right text is clickable without ripple even when rightText is empty.
                        // On the region screen, rightText is empty and the callback does nothing.
                        onRightBtnClick()
                    },
                text = rightText,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.themeColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight(500)
                )
            )
        }
    )
}
