/*
 * Shows a feedback form where the user types up to 200 characters and submits them through
 * HomeViewModel, then reports the server's answer in a snackbar. FeedbackScreen links the view
 * model and the navigator, and FeedbackScreenContent draws the stateless layout. Each keystroke
 * writes a new UserFeedbackBean into the current UserFeedbackUiState. The submit button reads that
 * bean back, and blank text is stopped on the client before any request. Results come back on
 * mFeedbackResult. Each one shows its message, and a result code of 0 leaves the screen.
 */
package com.belderix.mx_module_home.compose.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFeedbackTextField
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeButton
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.bean.base.UserFeedbackBean
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.UserFeedbackUiState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wires the view model's feedback state and results to the stateless content, so the content
 * itself never touches HomeViewModel or navigation.
 */
@Destination
@Composable
internal fun FeedbackScreen(
    destinationsNavigator: DestinationsNavigator,
    homeViewModel: HomeViewModel
) {
    // Until the view model's flow emits, an empty UserFeedbackUiState is used, so the content
    // always has a bean to write into.
    val userFeedbackUiState by homeViewModel.userFeedbackUiState.collectAsState(
        initial =
        UserFeedbackUiState()
    )
    // One snackbar host holder is shared by the result collector and the content, so server
    // results and the blank-text hint appear in the same place.
    val snackbarHostState = remember {
        mutableStateOf(SnackbarHostState())
    }

    // The Unit key starts this collection once, when the screen enters composition, and cancels it
    // when the screen leaves. It stays suspended on mFeedbackResult for the screen's whole life.
    LaunchedEffect(key1 = Unit, block = {
        val callBack = object : FlowCollector<NetworkBasicResult?> {
            override suspend fun emit(value: NetworkBasicResult?) {
                // Show the server message; leave the screen once the result code reports success
                snackbarHostState.value.showPWSnackbar(value?.message) {
                    // A null result gives a null message and a null code, so the screen stays
                    // open. Only code 0 navigates up.
                    if (value?.code == 0) {
                        destinationsNavigator.navigateUp()
                    }
                }
            }
        }
        homeViewModel.mFeedbackResult.collect(callBack)
    })
    // The lambda reads feedbackBean when the button is pressed, so it sends the text most recently
    // stored by onTextChanged.
    FeedbackScreenContent(userFeedbackUiState, snackbarHostState, {
        homeViewModel.userSubmitFeedback(userFeedbackUiState.feedbackBean)
    }) {
        destinationsNavigator.navigateUp()
    }
}

@Composable
internal fun FeedbackScreenContent(
    userFeedbackUiState: UserFeedbackUiState,
    snackbarHostState: State<SnackbarHostState>,
    onFeedbackSubmit: () -> Unit,
    onBackClick: () -> Unit
) {
    // stringResource is composable, so the hint text is resolved here and not inside the click
    // handler, which cannot call it.
    val please_text_feedback_content = stringResource(id = R.string.please_text_feedback_content)
    PWActionBarScaffold(
        snackbarHostState = snackbarHostState.value,
        title = stringResource(R.string.user_feedback), onBack = { onBackClick() },
        content = {
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(startEndPaddingValues17)
                    .padding(top = 16.dp)
            ) {
                // The fixed hint row and spacer row come before the input field in the list.
                item(content = ComposableSingletonsFeedbackScreenKt.inputHintItem)
                item(content = ComposableSingletonsFeedbackScreenKt.spacerItem)
                item {
                    PWColumn(Modifier.fillMaxWidth()) {
                        // Every text change replaces feedbackBean on the shared UiState object
                        // directly, not through the view model.
                        PWFeedbackTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(310.dp),
                            maxCharacter = 200,
                            inputTextStr = "",
                            onTextChanged = { feedbackText ->
                                userFeedbackUiState.feedbackBean = UserFeedbackBean(feedbackText)
                            }
                        )
                    }
                }
            }
        },
        bottomBar = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(startEndPaddingValues17)
                , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                PWThemeButton(
                    modifier = Modifier.fillMaxWidth(), btnText = stringResource(
                        id = R.string.submit
                    )
                ) {
                    // Null, empty or whitespace-only content, such as "   ", shows the hint
                    // snackbar instead of submitting. Any visible character lets onFeedbackSubmit
                    // run.
                    if (userFeedbackUiState.feedbackBean.content.isNullOrBlank()) {
                        snackbarHostState.value.showPWSnackbar(please_text_feedback_content)
                    } else onFeedbackSubmit()
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        })
}


/**
 * The preview uses a fresh UiState and no-op callbacks, so it renders without a view model or
 * navigator.
 */
@Composable
@Preview
fun FeedbackScreenContentPreview() {
    val userFeedbackUiState = UserFeedbackUiState()
    val snackbarHostState = remember {
        mutableStateOf(SnackbarHostState())
    }
    FeedbackScreenContent(userFeedbackUiState, snackbarHostState, {}, {})
}
