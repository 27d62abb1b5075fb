/*
 * Shows a language picker whose seven rows each stand for one language code, and hands the chosen
 * code to HomeViewModel only when the user confirms. LanguageSettingScreen connects the view model
 * and navigator to LanguageSettingContent, which keeps the pending choice in local state seeded
 * from DataStoreUtils.getAppLanguage(). A confirm tap sends the code through onLanguageSet. The
 * screen then waits on appSettingUpdated, and a result with code 0 decides whether to open
 * HomeActivity or simply go back. The back arrow pops the stack without applying anything.
 */
package com.belderix.mx_module_home.compose.language

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.PWSettingsFunctionCheckedBar
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.R
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The only stateful part of the screen: it reacts to view-model results, while every click is
 * forwarded from the content below.
 */
@Composable
fun LanguageSettingScreen(
    deviceNavigator: DestinationsNavigator,
    homeViewModel: HomeViewModel
) {
    val context = LocalContext.current
    // Keyed on Unit, so the collector starts once when the screen enters composition and keeps
    // suspending on the flow while the screen stays there.
    LaunchedEffect(Unit) {
        homeViewModel.appSettingUpdated.collect {
            // Only code 0 leads to navigation. Any other code is dropped here, and the user stays
            // on the screen with their selection intact.
            if (it.code == 0) {
                // The flag is cleared before routing. A later code-0 emission therefore takes the
                // navigateUp branch instead of opening HomeActivity a second time.
                if (homeViewModel.isClickNavigation) {
                    homeViewModel.isClickNavigation = false
                    // Opens HomeActivity through the router by path, with the "selected_region"
                    // extra set to false.
                    MXRouterManager.getInstance()
                        .build("/mx_module_home/HomeActivity")
                        .withBoolean("selected_region", false)
                        .navigation(context)
                } else {
                    // When the flag is not set, a successful update just leaves this screen.
                    deviceNavigator.navigateUp()
                }
            }
        }
    }
    // Confirm forwards the code to the view model. Back uses popBackStack and never touches the
    // view model, so a choice that was not confirmed is discarded.
    LanguageSettingContent(
        onLanguageSet = { homeViewModel.onLanguageSet(it) },
        onBackClick = {
            deviceNavigator.popBackStack()
        },
    )
}

/**
 * Takes only callbacks, so it can be shown without a view model, as the preview does.
 */
@Composable
private fun LanguageSettingContent(
    onLanguageSet: (String) -> Unit,
    onBackClick: () -> Unit
) {
    // Held in remember so the same SnackbarHostState is used across recompositions. It is only
    // passed on to the scaffold.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }


    val context = LocalContext.current
    // Read once when this composable enters composition, since remember has no key. Row taps
    // change only this value. For example, if the stored value is "fr", French starts checked;
    // tapping Polish sets "pl", but nothing is saved until the confirm button calls
    // onLanguageSet("pl").
    val language = remember {
        mutableStateOf(DataStoreUtils.getAppLanguage())
    }

    // The scaffold's bottomBar holds the confirm button, the only place the selected code leaves
    // this composable.
    PWActionBarScaffold(
        snackbarHostState = snackbarHostState.value,
        title = stringResource(id = R.string.language_change),
        onBack = { onBackClick() },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background)
                    .padding(top = 17.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PWColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(startEndPaddingValues17)
                ) {
                    // Each row is checked when language.value equals its own code, so at most one
                    // row shows as checked. If the stored value matches none of the seven codes,
                    // no row is checked until the user taps one.
                    PWSettingsFunctionCheckedBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        functionName = stringResource(id = R.string.english),
                        isChecked = language.value == "en",
                        onItemClick = {
                            language.value = "en"
                        }
                    )
                    // Each divider sits between two rows and is inset 17dp from the start edge.
                    PWHorizontalDivider(modifier = Modifier.padding(start = 17.dp))
                    PWSettingsFunctionCheckedBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        functionName = stringResource(id = R.string.chinese_simplified),
                        isChecked = language.value == "zh-CN",
                        onItemClick = {
                            language.value = "zh-CN"
                        }
                    )
                    PWHorizontalDivider(modifier = Modifier.padding(start = 17.dp))
                    PWSettingsFunctionCheckedBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        functionName = stringResource(id = R.string.traditional_chinese),
                        isChecked = language.value == "zh-TW",
                        onItemClick = {
                            language.value = "zh-TW"
                        }
                    )
                    PWHorizontalDivider(modifier = Modifier.padding(start = 17.dp))
                    PWSettingsFunctionCheckedBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        functionName = stringResource(id = R.string.language_french),
                        isChecked = language.value == "fr",
                        onItemClick = {
                            language.value = "fr"
                        }
                    )
                    PWHorizontalDivider(modifier = Modifier.padding(start = 17.dp))
                    PWSettingsFunctionCheckedBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        functionName = stringResource(id = R.string.language_polish),
                        isChecked = language.value == "pl",
                        onItemClick = {
                            language.value = "pl"
                        }
                    )
                    PWHorizontalDivider(modifier = Modifier.padding(start = 17.dp))
                    PWSettingsFunctionCheckedBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        functionName = stringResource(id = R.string.language_czech),
                        isChecked = language.value == "cs",
                        onItemClick = {
                            language.value = "cs"
                        }
                    )
                    PWHorizontalDivider(modifier = Modifier.padding(start = 17.dp))
                    // 斯洛伐克语选项
                    PWSettingsFunctionCheckedBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        functionName = stringResource(id = R.string.language_slovak),
                        isChecked = language.value == "sk",
                        onItemClick = {
                            language.value = "sk"
                        }
                    )
                }
            }
        },
        bottomBar = {
            PWThemeButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(startEndPaddingValues17)
                    .padding(bottom = 40.dp),
                btnText = stringResource(id = R.string.dialog_sure),
                onBtnClick = {
                    onLanguageSet(language.value)
                }
            )
        }
    )
}

/**
 * The preview uses no-op callbacks, but the initial selection still comes from
 * DataStoreUtils.getAppLanguage().
 */
@Preview
@Composable
fun LanguageSettingContentPreview() {
    LanguageSettingContent(onLanguageSet = { }, onBackClick = {})
}
