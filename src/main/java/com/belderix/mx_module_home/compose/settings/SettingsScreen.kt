/*
 * Renders the settings page as a scaffold with a back action and two cards: one holds a language
 * row and a notification switch, the other a display-style row. Values come from the view model's
 * appSettingUiState flow, which starts from a default AppSettingUiState and is refreshed once by
 * getAppSetting when the screen enters composition. Tapping a row navigates to the language or
 * display screen, and flipping the switch hands the new value to updateAppNotificationSetting. The
 * screen keeps no copy of the settings; every shown value is read from the collected state.
 */
package com.belderix.mx_module_home.compose.settings

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.PWSettingsFunctionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWSettingsFunctionSwitchBar
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.color_FF999999
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_module_home.AppSettingUiState
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.compose.destinations.DisplaySettingScreenDestination
import com.belderix.mx_module_home.compose.destinations.LanguageSettingScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The navigator drives every screen change here, and homeViewModel is both the source of the
 * displayed settings and the target of every change.
 */
@Destination
@Composable
fun SettingsScreen(navigator: DestinationsNavigator, homeViewModel: HomeViewModel) {
    // remember keeps one SnackbarHostState across recompositions; the screen only passes it to the
    // scaffold and shows no snackbar itself.
    val snackbarHostState by remember { mutableStateOf(SnackbarHostState()) }

    // Until the flow emits, the default AppSettingUiState is shown; while appSetting is null the
    // rows fall back to English and a switched-off notification.
    val appSettingUiState by homeViewModel.appSettingUiState.collectAsState(initial = AppSettingUiState())

    // Keyed on Unit, so the fetch runs once each time the screen enters composition, not on every
    // recomposition; its result reaches the UI only through the flow collected above.
    LaunchedEffect(Unit) {
        homeViewModel.getAppSetting()
    }
    // Raw language code, or null while no setting is loaded; turned into a display label inside
    // the first card.
    val language=appSettingUiState.appSetting?.language
    val context: Context = LocalContext.current

    // Back pops the navigator's stack rather than finishing anything, so the previous destination
    // is shown again.
    PWActionBarScaffold(
        snackbarHostState = snackbarHostState,
        title = stringResource(id = R.string.settings),
        onBack = {
            navigator.popBackStack()
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 17.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PWColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(startEndPaddingValues17)
                ) {
                    // Shadows the outer code with its localized label. Codes match exactly, so
                    // null, an unknown code such as "de", or a different casing such as "zh-tw"
                    // all reach else and show English.
                    val language = when (language) {
                        "en" -> stringResource(id = R.string.english)
                        "zh-TW" -> stringResource(id = R.string.traditional_chinese)
                        "zh-CN" -> stringResource(id = R.string.chinese_simplified)
                        "fr" -> stringResource(id = R.string.language_french)
                        "pl" -> stringResource(id = R.string.language_polish)
                        "cs" -> stringResource(id = R.string.language_czech)
                        "sk" -> stringResource(id = R.string.language_slovak)
                        else -> stringResource(id = R.string.english)
                    }
                    // The tap sets isClickNavigation on the shared view model before navigating,
                    // so the flag is already set when the language screen is opened.
                    PWSettingsFunctionBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        functionName = stringResource(id = R.string.language_change),
                        infoText = language,
                        rightTextStyle = TextStyle(
                            color_FF999999,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Center,
                        ),
                        onItemClick = {
                            homeViewModel.isClickNavigation = true
                            navigator.navigate(LanguageSettingScreenDestination)
                        },
                    )
                    // Inset 17 dp from the start, separating the two rows of the first card.
                    PWHorizontalDivider(
                        modifier = Modifier.padding(
                            start = 17.dp
                        )
                    )
                    // The checked state is read straight from the loaded setting, with false when
                    // it is missing. The switch therefore changes only once appSettingUiState
                    // reflects the update.
                    PWSettingsFunctionSwitchBar(
                        Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        appSettingUiState.appSetting?.notification?:false,
                        functionName=stringResource(id = R.string.app_notification),
                        infoText = "",
                         onValueChange ={
                             homeViewModel.updateAppNotificationSetting( it)
                         },
                    )
                }

                // Keeps 17 dp between the two cards, matching the top padding of the column.
                Spacer(modifier = Modifier.height(17.dp))
                PWColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(startEndPaddingValues17)
                ) {
                    // Unlike the language row, this one clips to rounded corners, shows no info
                    // text and leaves isClickNavigation untouched before navigating.
                    PWSettingsFunctionBar(
                        Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .clip(roundedCornerShape12),
                        stringResource(id = R.string.show_style_settings),
                        "",
                        onItemClick = {
                            navigator.navigate(DisplaySettingScreenDestination)
                        },
                    )
                }
            }
        }
    )
}


@Preview
@Composable
fun SettingsScreenPreview() {
}
