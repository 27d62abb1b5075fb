/*
 * Shows a shadowed, rounded card that lists help documents from a HelpDocUiState and sends each
 * tap to either a web view activity or a detail destination. HelpDocListScreen collects the view
 * model's state and finishes its hosting activity on back. HelpDocListContent reads the title and
 * list from that state and builds one row per entry, with dividers between rows.
 */
package com.jalrano.philipswater.pw_lib_webview

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWFunctionTitleBar
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.jalrano.philipswater.pw_lib_webview.destinations.HelpDocDetailScreenDestination
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun HelpDocListContent(
    navigator: DestinationsNavigator,
    onBack: (() -> Unit)? = {},
    helpDocUiState: State<HelpDocUiState>
) {
    // Remembered so the same snackbar host survives recomposition; it is handed to the scaffold,
    // but nothing in this function shows a message.
    val snackbarHostState by remember { mutableStateOf(SnackbarHostState()) }
    // Read through state.value, so each new list from the view model recomposes the rows.
    val helpInfoList = helpDocUiState.value.helpInfoList
    val context = LocalContext.current

    PWActionBarScaffold(
        title = helpDocUiState.value.pageTitle,
        onBack = { onBack?.invoke() },
        snackbarHostState = snackbarHostState,
        content = {
            LazyColumn(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .padding(startEndPaddingValues17)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .coloredShadow()
                    .clip(shape = roundedCornerShape12)
                    .background(
                        color = MaterialTheme.colorScheme.onBackground,
                        shape = roundedCornerShape12,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Rows are addressed by position only; an empty list still draws the card's shadow
                // and background with no rows inside.
                items(helpInfoList.size) { itemIndex ->
                    val helpInfo = helpInfoList[itemIndex]

                    PWFunctionTitleBar(
                        modifier = Modifier.fillMaxWidth(),
                        functionName = helpInfo.title,
                        onItemClick = {
                            //跳转web页
                            if (helpInfo.content.startsWith("http")) {
                                // Content that begins with "http" (which also matches "https") is
                                // treated as a link and opened by route in the web view activity
                                // with type "url". The prefix test runs on the untrimmed content,
                                // while the URL that is sent is trimmed. Any other content goes
                                // unchanged to the in-app detail destination.
                                MXRouterManager.getInstance().build("/pw_lib_webview/PWWebViewActivity")
                                    .withString("url", helpInfo.content.trim())
                                    .withString("type", "url")
                                    .navigation(context)
                            } else {
                                //字符串
                                navigator.navigate(HelpDocDetailScreenDestination.invoke(helpInfo))
                            }
                        },
                    )

                    //index != last -> show divider
                    if (itemIndex < helpInfoList.size - 1) {
                        // Drawn only while itemIndex < size - 1. For three entries that means
                        // after indices 0 and 1, so the last row has no divider under it.
                        PWHorizontalDivider(
                            modifier = Modifier.padding(start = 17.dp)
                        )
                    }
                }
            }
        },
    )
}


/**
 * Start destination of the root navigation graph.
 */
@RootNavGraph(start = true)
@Composable
fun HelpDocListScreen(
    navigator: DestinationsNavigator,
    helpDocVM: HelpDocVM
) {
    // collectAsState subscribes to the view model's flow, and each emission recomposes the
    // content.
    val helpDocUiState = helpDocVM.helpDocUiState.collectAsState()
    // The cast requires an AppCompatActivity host and throws ClassCastException otherwise; back
    // then finishes that whole activity rather than popping the navigator.
    val activity = LocalContext.current as AppCompatActivity
    HelpDocListContent(
        navigator = navigator,
        onBack = { activity.finish() },
        helpDocUiState = helpDocUiState
    )
}
