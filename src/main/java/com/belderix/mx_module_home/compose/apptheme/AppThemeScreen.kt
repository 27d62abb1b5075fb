/*
 * Shows the app theme setting as a follow-system switch plus, when that switch is off, a
 * light/dark choice. AppThemeScreen turns navigation and the view model into two callbacks for
 * AppThemeContent. AppThemeContent keeps its own copy of the selection, starting from the value
 * stored in DataStoreUtils. It updates that copy on every tap and then hands the new value to
 * onThemeChange. The lambdas at the end are reusable row contents for lazy lists, made of spacers
 * and one styled caption.
 */
package com.belderix.mx_module_home.compose.apptheme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.PWSettingsFunctionCheckedBar
import com.jalrano.philipswater.pw_lib_basecompose.PWSettingsFunctionSwitchBar
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_lib_utils.util.PWThemeConfig
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.R
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private const val TAG = "AppThemeScreen"


/**
 * Back uses navigateUp, which pops only this destination. Each theme the content reports is passed
 * straight to homeViewModel.onAppThemeChange, so any saving is left to the view model.
 */
@Composable
fun AppThemeScreen(
    deviceNavigator: DestinationsNavigator,
    homeViewModel: HomeViewModel
) {
    AppThemeContent(
        onBackClick = {
            deviceNavigator.navigateUp()
        },
        onThemeChange = {
            homeViewModel.onAppThemeChange(it)
        }
    )

}

/**
 * Does not save anything itself; onThemeChange receives each new PWThemeConfig right after the
 * local state changes.
 */
@Composable
fun AppThemeContent(
    onBackClick: () -> Unit,
    onThemeChange: (PWThemeConfig) -> Unit
) {
    // Remembered so the scaffold gets the same host state across recompositions.
    val snack = remember { mutableStateOf(SnackbarHostState()) }
    // The stored string goes through enum valueOf, which throws IllegalArgumentException unless it
    // exactly matches a PWThemeConfig constant name. Because of remember, storage is read only on
    // first composition, so later outside changes to the stored theme are not shown here.
    val appTheme = remember { mutableStateOf(PWThemeConfig.valueOf(DataStoreUtils.getAppTheme())) }
    PWActionBarScaffold(
        snackbarHostState = snack.value,
        title = stringResource(id = R.string.dark_mode),
        onBack = onBackClick,
        content = {
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .padding(startEndPaddingValues17)
            ) {
                item {
                    Spacer(modifier = Modifier.height(10.dp))
                }
                item {

                    PWSettingsFunctionSwitchBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .coloredShadow()
                            .clip(roundedCornerShape12)
                            .background(
                                MaterialTheme.colorScheme.onBackground,
                                roundedCornerShape12
                            ),
                        functionName = stringResource(id = R.string.app_theme_follow_system),
                        isChecked = appTheme.value == PWThemeConfig.FOLLOW_SYSTEM,
                        infoText = "",
                    ) {
                        // Switch toggle. From FOLLOW_SYSTEM it moves to a fixed mode picked from
                        // mPWAppThemeDark. For example, true gives DARK, while false or null gives
                        // LIGHT. From LIGHT or DARK it always goes back to FOLLOW_SYSTEM.
                        appTheme.value =
                            if (appTheme.value == PWThemeConfig.FOLLOW_SYSTEM) {
                                // Comparing with true makes a null flow value fall through to
                                // LIGHT instead of failing.
                                if (PWFlowUtils.mPWAppThemeDark.value == true) {
                                    PWThemeConfig.DARK
                                } else {
                                    PWThemeConfig.LIGHT
                                }
                            } else {
                                PWThemeConfig.FOLLOW_SYSTEM
                            }
                        // Runs after the assignment, so the callback sees the value just chosen,
                        // not the old one.
                        onThemeChange(appTheme.value)
                    }
                }
                //不跟随系统选择模式
                if (appTheme.value != PWThemeConfig.FOLLOW_SYSTEM) {
                    // This group of four items exists only for a fixed mode. Turning follow-system
                    // on removes the header and both rows on the next recomposition.
                    item {
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                    item {
                        Text(text = stringResource(R.string.select_mode))
                    }
                    item {
                        Spacer(modifier = Modifier.height(15.dp))
                    }
                    item {
                        PWColumn(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // Tapping a row that is already checked still assigns the same value
                            // and calls onThemeChange again.
                            PWSettingsFunctionCheckedBar(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(60.dp),
                                functionName = stringResource(id = R.string.app_theme_light),
                                isChecked = appTheme.value == PWThemeConfig.LIGHT
                            ) {
                                appTheme.value = PWThemeConfig.LIGHT
                                onThemeChange(appTheme.value)
                            }
                            // The start inset of 17.dp keeps the divider from touching the rows'
                            // leading edge.
                            PWHorizontalDivider(modifier = Modifier.padding(start = 17.dp))
                            // Same pattern as the light row. Selecting DARK unchecks LIGHT because
                            // both isChecked flags read the one appTheme state.
                            PWSettingsFunctionCheckedBar(
                                functionName = stringResource(R.string.dark_mode),
                                isChecked = appTheme.value == PWThemeConfig.DARK,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(60.dp),
                            ) {
                                appTheme.value = PWThemeConfig.DARK
                                onThemeChange(appTheme.value)
                            }
                        }
                    }
                }
            }
        }
    )
}

// Item contents used by the app theme list.
internal val spacer17dpItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(17.dp))
}
/**
 * Item content with a fixed vertical gap of 20.dp, the same as the gap placed above the mode
 * header in AppThemeContent.
 */
internal val spacer20dpItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
}
/**
 * Caption item spanning the full width, drawn in 14.sp at weight 400 with the shared PWFontFamily.
 * Font padding is off, so the line height holds only the glyphs. The color comes from the
 * pwAppColors entry, so it follows the active theme.
 */
internal val selectionByUserTextItem: @Composable LazyItemScope.() -> Unit = {
    PWText(
        Modifier.fillMaxWidth(),
        stringResource(R.string.app_theme_selection_by_user),
        TextStyle(
            color = MaterialTheme.pwAppColors.color666666To999999,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            fontFamily = PWFontFamily,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
        TextAlign.Center,
        Alignment.CenterStart,
        1,
    )
}
/**
 * Same 17.dp gap as spacer17dpItem, giving matching spacing above and below.
 */
internal val otherSpacer17dpItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(17.dp))
}
