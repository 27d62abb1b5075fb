/*
 * Shows the message notice list: the nav entry point collects the view model's list, read flag and
 * loading streams and passes them as State, with callbacks, into a scaffold whose body is a
 * pull-to-refresh box. The UI state chooses between nothing, an empty-state screen or a lazy list
 * of date groups, each group drawn as one card of message rows. Tapping a row navigates to its
 * detail destination, pulling calls getMessageList, the bar action calls setRead, and back
 * finishes the hosting activity.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastForEachIndexed

import com.jalrano.philipswater.pw_lib_basecompose.PWSetReadActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.PWSmartPullBox
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.color_FF999999
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.startEndPadding16
import com.jalrano.philipswater.pw_lib_basecompose.vSpacer20
import com.jalrano.philipswater.pw_lib_basecompose.vSpacer8
import com.jalrano.philipswater.pw_lib_message.MessageListUiState
import com.jalrano.philipswater.pw_lib_message.MessageSystemVM
import com.jalrano.philipswater.pw_lib_message.R
import com.jalrano.philipswater.pw_lib_message.compose.destinations.MessageDetailScreenDestination
import com.belderix.mx_lib_base.bean.base.DeviceMessageBean
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Log tag for this screen.
 */
private const val TAG = "MessageListScreen"

/**
 * 消息控制台
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun MessageListScreen(
    navigator: DestinationsNavigator,
    messageSystemVM: MessageSystemVM
) {
    // collectAsState without an initial value needs StateFlows, so the list and read flag start
    // from the view model's current values.
    val messageListUiState = messageSystemVM.messageListUiState.collectAsState()
    val showReadState = messageSystemVM.showRead.collectAsState()
    // The loading stream is collected with initial true, so the scaffold shows loading until its
    // first emission arrives.
    val isShowLoading = messageSystemVM.isShowLoadingDialog.collectAsState(initial = true)

    // 退出界面
    val localContext = LocalContext.current as AppCompatActivity

    // Keyed on navigator, so the same lambda is kept across recompositions and only rebuilt for a
    // new navigator.
    val onMessageItemClick = remember(navigator) {
        { item: DeviceMessageBean ->
            navigator.navigate(MessageDetailScreenDestination.invoke(item))
        }
    }
    // Back is bound to finish on the host activity, so the cast above throws if the screen is
    // hosted outside an AppCompatActivity.
    MessageScreenContent(
        messageListUiState = messageListUiState,
        showReadState = showReadState,
        isShowLoading = isShowLoading,
        onMessageItemClick = onMessageItemClick,
        onRefreshMessageList = messageSystemVM::getMessageList,
        onBackClick = localContext::finish,
        onRightClick = messageSystemVM::setRead,
    )
}

/**
 * Stateless body: every value comes in as State or a callback, so it can run without a view model,
 * for example with fixed State objects.
 */
@Composable
fun MessageScreenContent(
    messageListUiState: State<MessageListUiState>,
    showReadState: State<Boolean>,
    isShowLoading: State<Boolean>,
    onMessageItemClick: (DeviceMessageBean) -> Unit,
    onRefreshMessageList: () -> Unit,
    onBackClick: () -> Unit,
    onRightClick: () -> Unit,
) {
    // The remembered holder keeps one SnackbarHostState across recompositions, so snackbars shown
    // on it are not lost when the screen redraws.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }
    PWSetReadActionBarScaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = snackbarHostState.value,
        title = stringResource(R.string.message_notice),
        loading = isShowLoading,
        showReadState = showReadState,
        onBack = onBackClick,
        onAction = onRightClick,
        content = {
            val refreshTip = remember { mutableStateOf("") }
            val screenHeightDp = LocalConfiguration.current.screenHeightDp
            PWSmartPullBox(
                modifier = Modifier,
                pullState = refreshTip,
                onRefresh = onRefreshMessageList
            ) {
                // The list is the pull box's content, so the refresh gesture applies to the whole
                // list area.
                MessageListContent(
                    messageListUiState = messageListUiState,
                    onMessageItemClick = onMessageItemClick,
                )
            }
        },
    )
}


/**
 * 消息列表主体界面
 */
@Composable
fun MessageListContent(
    messageListUiState: State<MessageListUiState>,
    onMessageItemClick: (DeviceMessageBean) -> Unit,
) {
    // Loading draws nothing in the body; only Success renders content.
    when (val value = messageListUiState.value) {
        is MessageListUiState.Loading -> Unit
        is MessageListUiState.Success -> {
            // A null or empty grouped list falls through to the empty-state screen rather than an
            // empty LazyColumn.
            if (!value.groupedMessageList.isNullOrEmpty()) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = startEndPadding16,
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each date group adds four lazy items: date header, 8 spacer, the whole
                    // group, 20 spacer. Three groups give twelve items. A group's messages share
                    // one item, so they are composed together, not lazily one by one.
                    value.groupedMessageList.fastForEach { bean ->
                        item {
                            // Group header showing the group's date string.
                            PWText(
                                modifier = Modifier.fillMaxWidth(),
                                text = bean.date,
                                style = TextStyle(
                                    color = color_FF999999,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = PWFontFamily,
                                    textAlign = TextAlign.Center
                                ),
                                textAlign = TextAlign.Start,
                                alignment = Alignment.CenterStart
                            )
                        }
                        item { vSpacer8 }
                        val messageList = bean.messageList
                        // The group's message list is passed as a whole to the card layout below.
                        item { MessageListGroupedItemLayout(messageList, onMessageItemClick) }
                        item { vSpacer20 }
                    }
                }
            } else {
                // The empty state fills the available size over the theme background color.
                NoMessageScreen(Modifier.fillMaxSize().background(color = MaterialTheme.colorScheme.background))
            }
        }
    }
}

/**
 * Draws one date group as a column of fixed 76dp rows on the onBackground color with 12-rounded
 * corners, each forwarding its click with its own bean.
 */
@Composable
fun MessageListGroupedItemLayout(
    messageList: List<DeviceMessageBean>,
    onMessageItemClick: (DeviceMessageBean) -> Unit
) {
    // The size is read once so each index can be compared against the last position.
    val size = messageList.size
    PWColumn(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        messageList.fastForEachIndexed { index, bean ->
            MessageSummaryItemLayout(
                bean = bean,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(76.dp)
                    .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape12),
                onClick = onMessageItemClick
            )

            // Dividers go only between rows, never after the last one: three messages get dividers
            // after indices 0 and 1, two in all; a single message gets none. Each divider is inset
            // 66dp from the start.
            if (index < size - 1) {
                PWHorizontalDivider(Modifier.padding(start = 66.dp))
            }
        }
    }
}
