/*
 * Builds the about screen: a logo, the app's version text, an optional upgrade row, three rows
 * that open web pages through the router, and an open-source entry. AboutUsScreen is the
 * navigation entry point. It collects the view model's about state, asks the view model once to
 * check for a newer version, and passes that state and two navigation callbacks to
 * AboutUsScreenContent. AboutUsScreenContent keeps only local Compose state: a copy of the upgrade
 * flag, the version text and a tap counter. Ten taps on a small invisible target at the bottom
 * open a debug configuration activity and reset the counter.
 */
package com.belderix.mx_module_home.compose.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWEnXiaoMi11DevicePreviews
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.PWSettingsFunctionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWSettingsFunctionNewVersion
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWZhXiaoMi11DevicePreviews
import com.jalrano.philipswater.pw_lib_basecompose.color_FF999999
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_lib_utils.util.SysSettingsRouteUtil
import com.belderix.mx_module_home.AboutUsUiState
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.compose.destinations.OpenSourceScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Navigation destination: the navigator supplies the back and forward moves, and homeViewModel
 * supplies the data, so the content composable below needs neither.
 */
@Destination
@Composable
fun AboutUsScreen(
     navigator: DestinationsNavigator,
    homeViewModel: HomeViewModel
) {
    val context = LocalContext.current
    // Until the flow emits its first value, the screen sees hasNewVersion = false, so the upgrade
    // row starts hidden.
    val uiState = homeViewModel.aboutUsUiState.collectAsState(initial = AboutUsUiState(hasNewVersion = false))
    // Keyed on Unit, the version check starts once when the screen enters composition and is not
    // repeated on recomposition; its result reaches the UI only through aboutUsUiState.
    LaunchedEffect(Unit) {
        homeViewModel.getAppNewVersion()
    }

    // Back pops this destination, while the open-source row pushes OpenSourceScreenDestination
    // onto the same back stack.
    AboutUsScreenContent(
        aboutUsUiState =uiState.value,
        onBackClick = { navigator.navigateUp() },
        onNavigateToOpenSource = { navigator.navigate(OpenSourceScreenDestination) }
    )
}

/**
 * Takes all of its data as aboutUsUiState plus two callbacks, which is what lets the preview below
 * render it without a view model or navigator.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AboutUsScreenContent(
    aboutUsUiState: AboutUsUiState,
    onBackClick: () -> Unit,
    onNavigateToOpenSource: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on the flag, so a new hasNewVersion replaces the local copy. If the check flips it
    // from false to true, the key changes, a fresh state holding true is created and the upgrade
    // row appears. Between key changes the same state object is reused, and it is handed whole to
    // PWSettingsFunctionNewVersion.
    val appVersion = remember(aboutUsUiState.hasNewVersion) { mutableStateOf(aboutUsUiState.hasNewVersion) }
    // Read from the package manager on every recomposition; only its first value seeds the
    // remembered version text below.
    val versionName =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    // Remembered without a key, so once a long press rewrites the text it stays rewritten until
    // the screen leaves composition.
    val version = remember {
        mutableStateOf(
            versionName.toString()
        )
    }
    // A dev host shows a test logo from this module; any other host takes the company logo from
    // the current theme.
    val aboutUsRes =
        if (PWUtils.isDevHost()) painterResource(R.mipmap.super_app_test_logo_mine) else painterResource(
            PWAppTheme.themeImage.iconCompanyLogoRes
        )
    // Counts taps that open the hidden debug configuration screen
    val clickCount = remember {
        mutableStateOf(0)
    }
    val snackbarHostState = remember { SnackbarHostState() }
    PWActionBarScaffold(
        snackbarHostState = snackbarHostState,
        title = stringResource(id = R.string.about_us),
        onBack = onBackClick,
        content =  {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(startEndPaddingValues17),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(46.dp))
                Image(
                    painter = aboutUsRes,
                    contentDescription = "",
                    modifier = Modifier.size(68.dp),
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Used together with indication = null below, so presses on the version text show
                // no visual feedback.
                val interactionSource = remember {
                    MutableInteractionSource()
                }
                // Only the long press has an effect; the click and double-click handlers are
                // empty.
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                            onClick = {},
                            onLongClick = {
                                // Long press reveals the build date and commit id
                                version.value = "$versionName 2026-05-29 " + PWUtils.compileCommitId
                            },
                            onDoubleClick = {}),
                    text = version.value,
                    style = TextStyle(
                        color = color_FF999999,
                        fontSize = 16.sp
                    ),
                )
                Spacer(modifier = Modifier.height(35.dp))
                // The upgrade row exists only while the local copy of the flag is true.
                if (appVersion.value) {
                    PWColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        content = {
                            PWSettingsFunctionNewVersion(
                                Modifier
                                    .fillMaxWidth()
                                    .height(60.dp),
                                appVersion,
                                stringResource(
                                    id = R.string.app_upgrade
                                ), stringResource(id = R.string.got_new_version)
                            ) {
                                // Opening the app store is delegated to SysSettingsRouteUtil with
                                // the current context.
                                SysSettingsRouteUtil.routeToAppStore(context)
                            }
                        })
                    Spacer(modifier = Modifier.height(17.dp))
                }

                // All three rows open the same web view route and differ only in the "type" extra:
                // UserAgreement, PrivacyPolicy or AboutUS. Each passes the LocalContext to
                // navigation().
                PWColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    content = {
                        PWSettingsFunctionBar(
                            Modifier
                                .fillMaxWidth()
                                .height(60.dp),
                            stringResource(
                                id = R.string.user_service_protocal_a
                            ),
                            ""
                        ) {
                            MXRouterManager.getInstance()
                                .build("/pw_lib_webview/PWWebViewActivity")
                                .withString("type", "UserAgreement")
                                .navigation(context)
                        }
                        PWHorizontalDivider(
                            Modifier.padding(start = 17.dp)
                        )
                        PWSettingsFunctionBar(
                            Modifier
                                .fillMaxWidth()
                                .height(60.dp),
                            stringResource(
                                id = R.string.privacy_policy
                            ),
                            ""
                        ) {
                            MXRouterManager.getInstance()
                                .build("/pw_lib_webview/PWWebViewActivity")
                                .withString("type", "PrivacyPolicy")
                                .navigation(context)
                        }

                        PWHorizontalDivider(
                            Modifier.padding(start = 17.dp)
                        )
                        PWSettingsFunctionBar(
                            Modifier
                                .fillMaxWidth()
                                .height(60.dp),
                            stringResource(
                                id = R.string.about_us_philips
                            ),
                            ""
                        ) {
                            MXRouterManager.getInstance()
                                .build("/pw_lib_webview/PWWebViewActivity")
                                .withString("type", "AboutUS")
                                .navigation(context)
                        }
                    })
                Spacer(modifier = Modifier.height(17.dp))
                // Kept in its own column, separated by the 17dp spacer above, so it renders as a
                // separate group from the three web rows.
                PWColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    content = {
                    PWSettingsFunctionBar(
                        Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        stringResource(
                            id = R.string.open_source
                        ), "", onItemClick = onNavigateToOpenSource
                    )
                })
                // Inside the full-height column, the weighted spacer takes all leftover height and
                // pushes the 50dp strip holding the tap target to the bottom edge. If the rows
                // above fill the screen, it gets no height.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp), contentAlignment = Alignment.Center
                ) {
                    // A 20dp tap target centered in the bottom strip: each tap counts toward the ten
                    // that open the debug configuration. It has no ripple, so it stays invisible.
                    Box(
                        modifier = Modifier
                            .width(20f.dp)
                            .height(20f.dp)
                            .disableRippleClickable { clickCount.value++ }, contentAlignment = Alignment.TopStart
                    ){
                    }
                }
            }},
    )
    // Relaunched each time the counter changes, so every tap runs this check once.
    LaunchedEffect(key1 = clickCount.value){
        // The tenth tap makes the count 10, so the check passes, the debug activity opens and the
        // count goes back to 0. That reset changes the key again, and the relaunch sees 0 and does
        // nothing. Because the comparison is >=, a count that gets past 10 before the effect runs
        // still triggers it.
        if (clickCount.value >= 10) {
            MXRouterManager.getInstance().build("/mx_module_debug/AppConfigActivity").navigation(context)
            clickCount.value = 0
        }
    }
}

/**
 * Rendered under two preview annotations from the base compose library, with a default
 * AboutUsUiState and no-op callbacks, so no navigator or view model is involved.
 */
@PWEnXiaoMi11DevicePreviews
@PWZhXiaoMi11DevicePreviews
@Composable
fun AboutUsScreenPreview() {
    val context = LocalContext.current
    AboutUsScreenContent(
        aboutUsUiState = AboutUsUiState(),
        onBackClick = { },
        onNavigateToOpenSource = { }
    )
}
