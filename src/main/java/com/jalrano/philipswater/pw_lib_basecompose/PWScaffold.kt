/*
 * Builds the app's standard screen frames on top of the Material Scaffold. PWScaffold is the base:
 * it lays out the top bar, bottom bar, snackbar host and content, and clears focus when the
 * background is tapped. It also layers app-wide notice dialogs, fed by PWFlowUtils flows, and a
 * loading dialog driven by a caller-supplied State. The action-bar wrappers fill PWScaffold's top
 * bar with PWActionBar or PWSetReadActionBar unless a custom actionBar is passed. Two of them swap
 * the content and bottom bar for PWNoNetworkScreen while a remembered connectivity state is false.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belderix.mx_lib_utils.util.NetworkUtil
import com.belderix.mx_lib_utils.util.PWFlowUtils
import kotlinx.coroutines.launch

private val scaffoldTag = "PWScaffold"


/**
 * Wraps PWScaffold with a 44dp bar on the color_FFF6F6F6 background. It takes no checkNetwork flag
 * and never calls NetworkUtil, so content is always shown. Passing actionBar replaces the default
 * bar entirely, so title, subtitle, onBack and onAction are then unused.
 */
@Composable
fun PWActionBarNetworkStatusScaffold(
    snackbarHostState: SnackbarHostState,
    title: String = "",
    subtitle: String = "",
    onBack: (() -> Unit) = {},
    onAction: (() -> Unit) = {},
    actionBar: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit = { },
    bottomBar: @Composable () -> Unit = {}
) {
    // No loading state is passed, so PWScaffold falls back to its own remembered state, which
    // starts false and nothing here changes.
    PWScaffold(
        modifier = Modifier
            .fillMaxSize(),
        snackbarHostState = snackbarHostState,
        snackbarContent = { snackbarData ->
            PWSnackbarLayout(snackbarText = snackbarData.message)
        },
        topBar = {
            if (actionBar == null) {
                PWActionBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(color_FFF6F6F6)
                        .padding(startEndPadding16),
                    onLeftBtnClick = { onBack() }, middleText = title, rightText = subtitle, onRightBtnClick = { onAction() },
                )
            } else {
                actionBar()
            }
        },
        bottomBar = { bottomBar() }
    ) {
        // The full-size box is painted color_FFF6F6F6 so the area below the bar matches it,
        // whatever PWScaffold's backgroundColor is.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color_FFF6F6F6),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }


}

/**
 * Standard screen with an action bar and an optional connectivity gate. The loading default is a
 * remembered false state that is never set here, so the loading dialog depends on the caller
 * passing its own State. With checkNetwork false, the network state stays true, so content and
 * bottomBar always render.
 */
@Composable
fun PWActionBarScaffold(
    modifier: Modifier = Modifier,
    loading: State<Boolean> = remember {
        mutableStateOf(false)
    },
    snackbarHostState: SnackbarHostState,
    checkNetwork: Boolean = true,
    title: String = "",
    subtitle: String = "",
    onBack: (() -> Unit) = {},
    onAction: (() -> Unit) = {},
    onRetry: (() -> Unit) = {},
    actionBar: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit = { },
    bottomBar: @Composable () -> Unit = {},
    backgroundColor: Color = MaterialTheme.colorScheme.background
) {
    val context = LocalContext.current
    // The state starts at true, so the first frame shows content and bottomBar even when offline.
    // The real result arrives only from the effect below.
    val networkAvailable = remember {
        if (checkNetwork) {
            NetworkUtil.isNetworkAvailable(context)
        }
        mutableStateOf(true)
    }
    if (checkNetwork) {
        // Keyed on Unit, this check runs once when the scaffold enters composition and not on
        // recomposition. Later checks happen only through the no-network screen's reload action.
        LaunchedEffect(key1 = Unit) {
            networkAvailable.value = NetworkUtil.isNetworkAvailable(context)
        }
    }
    val uiController = rememberSystemUiController()
    // This call sits directly in the composable body, so the navigation bar color is reapplied on
    // every recomposition. It matches backgroundColor, which defaults to the same theme background
    // used for the action bar.
    uiController.setNavigationBarColor(
        color = backgroundColor
    )

    PWScaffold(
        modifier = modifier,
        snackbarHostState = snackbarHostState,
        loading = loading,
        snackbarContent = { snackbarData ->
            PWSnackbarLayout(snackbarText = snackbarData.message)
        },
        topBar = {
            if (actionBar == null) {
                // statusBarsPadding comes before height, so the bar gets a full 44dp below the
                // status bar inset. The background is applied after height, so it paints only that
                // 44dp area.
                PWActionBar(
                    modifier = Modifier
                        .statusBarsPadding()
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(MaterialTheme.colorScheme.background)
                        .padding(startEndPadding16),
                    onLeftBtnClick = onBack, middleText = title, rightText = subtitle, onRightBtnClick = onAction,
                )
            } else {
                actionBar()
            }
        },
        bottomBar = {
            if (networkAvailable.value) {
                bottomBar()
            }
        }
    ) {

        if (networkAvailable.value) {
            content()
        } else {
            // zIndex 0.9f draws this screen above siblings in the same parent that have a lower
            // index. The network state object itself is passed as hidden, so the screen shares the
            // State this scaffold reads. On reload, onRetry runs before the fresh check, so the
            // caller's reload starts even if the device is still offline. A true result then
            // brings the content back on the next recomposition.
            PWNoNetworkScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .zIndex(0.9f),
                hidden = networkAvailable,
                onReload = {
                    onRetry.invoke()
                    networkAvailable.value = NetworkUtil.isNetworkAvailable(context)
                })
        }
    }
}

/**
 * Shares its network gating, navigation bar coloring and loading handling with
 * PWActionBarScaffold. showReadState defaults to a remembered false state and is read only by the
 * bar here, so a caller must pass its own State to change what the bar shows.
 */
@Composable
fun PWSetReadActionBarScaffold(
    modifier: Modifier = Modifier,
    loading: State<Boolean> = remember {
        mutableStateOf(false)
    },
    showReadState: State<Boolean> = remember {
        mutableStateOf(false)
    },
    snackbarHostState: SnackbarHostState,
    checkNetwork: Boolean = true,
    title: String = "",
    onBack: (() -> Unit) = {},
    onAction: (() -> Unit) = {},
    onRetry: (() -> Unit) = {},
    actionBar: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit = { },
    bottomBar: @Composable () -> Unit = {},
    backgroundColor: Color = MaterialTheme.colorScheme.background
) {
    val context = LocalContext.current
    // As in PWActionBarScaffold, this starts true and is corrected once by the effect below; with
    // checkNetwork false it never leaves true.
    val networkAvailable = remember {
        if (checkNetwork) {
            NetworkUtil.isNetworkAvailable(context)
        }
        mutableStateOf(true)
    }
    if (checkNetwork) {
        LaunchedEffect(key1 = Unit) {
            networkAvailable.value = NetworkUtil.isNetworkAvailable(context)
        }
    }
    val uiController = rememberSystemUiController()
    uiController.setNavigationBarColor(
        color = backgroundColor
    )

    PWScaffold(
        modifier = modifier,
        snackbarHostState = snackbarHostState,
        loading = loading,
        snackbarContent = { snackbarData ->
            PWSnackbarLayout(snackbarText = snackbarData.message)
        },
        topBar = {
            if (actionBar == null) {
                // Same as PWActionBarScaffold except the bar takes showReadState instead of a
                // subtitle.
                PWSetReadActionBar(
                    modifier = Modifier
                        .statusBarsPadding()
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(MaterialTheme.colorScheme.background)
                        .padding(startEndPadding16),
                    onLeftBtnClick = onBack, middleText = title, state = showReadState, onRightBtnClick = onAction,
                )
            } else {
                actionBar()
            }
        },
        bottomBar = {
            if (networkAvailable.value) {
                bottomBar()
            }
        }
    ) {

        if (networkAvailable.value) {
            content()
        } else {
            // Retry order matches PWActionBarScaffold: the caller's onRetry runs first, then a
            // fresh connectivity check decides whether the content returns.
            PWNoNetworkScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .zIndex(0.9f),
                hidden = networkAvailable,
                onReload = {
                    onRetry.invoke()
                    networkAvailable.value = NetworkUtil.isNetworkAvailable(context)
                })
        }
    }
}


/**
 * Base frame under every wrapper in this file. Besides the Material Scaffold, it always composes
 * two notice dialogs and a loading dialog, so every screen built on it carries them.
 */
@Composable
fun PWScaffold(
    modifier: Modifier = Modifier
        .fillMaxSize(),
    snackbarHostState: SnackbarHostState,
    isFloatingActionButtonDocked: Boolean = false,
    loading: State<Boolean> = remember {
        mutableStateOf(false)
    },
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    floatingActionButton: @Composable () -> Unit = { },
    snackbarContent: @Composable (SnackbarData) -> Unit = { snackbarData ->
        PWSnackbarLayout(snackbarText = snackbarData.message)
    },
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable BoxScope.() -> Unit = {},
    content: @Composable BoxScope.() -> Unit = {},
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, and null is the value before the first emission.
    val deviceUnbindNoticeState =
        PWFlowUtils.mDeviceUnbindNoticeContent.collectAsStateWithLifecycle(initialValue = null)
    val commentPushState = PWFlowUtils.mCommentPushContent.collectAsStateWithLifecycle(initialValue = null)
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // The root clickable clears focus from any focused field when empty space is tapped, without a
    // ripple. Wrapping the caller's SnackbarHostState in the scaffold state means messages posted
    // to it, such as through showPWSnackbar, appear in this SnackbarHost.
    Scaffold(
        modifier = modifier.disableRippleClickable { focusManager.clearFocus() },
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = { topBar() },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The surrounding box adds navigationBarsPadding and aligns to the bottom center,
                // so bottom bars sit above the system navigation bar.
                bottomBar()
            }
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                snackbarContent(data)
            }
        },
        floatingActionButton = floatingActionButton,
        isFloatingActionButtonDocked = isFloatingActionButtonDocked,
        floatingActionButtonPosition = floatingActionButtonPosition,
        backgroundColor = backgroundColor,
        contentColor = Color.Transparent,
    ) {
        it.calculateBottomPadding()
        // The content box adds its own navigation bar inset at the bottom and aligns children to
        // the top start.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
            , contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
    // Both flags start true and are remembered per scaffold instance, so each screen gets its own
    // pair, and they reset when the scaffold leaves composition.
    val showUnbindNotice = remember { mutableStateOf(true) }
    val showPushNotice = remember { mutableStateOf(true) }
    // The action runs EmitUnbindDeviceIdAction in the scaffold's remembered coroutine scope. That
    // scope is cancelled when the scaffold leaves composition, so a pending emission can be cut
    // short by leaving the screen.
    AppNoticeDialog(isShow = showUnbindNotice,
        noticeContent = deviceUnbindNoticeState,
        function = { coroutineScope.launch { EmitUnbindDeviceIdAction(deviceUnbindNoticeState) } })

    AppNoticePushDialog(isShow = showPushNotice,
        noticeContent = commentPushState,
        function = { coroutineScope.launch { NoOpSuspendAction() } })
    // This is composed after the scaffold and both notice dialogs.
    AppLoadingDialog(loading)
}


@Composable
@Preview
fun PWScaffoldActionBarPreview() {
    val snackbarHostState = remember { SnackbarHostState() }
}


@Composable
@Preview
internal fun PreviewPWScaffold() {
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, the preview posts one snackbar when it first composes, exercising
    // PWSnackbarLayout through the snackbarContent slot.
    LaunchedEffect(key1 = Unit) {
        snackbarHostState.showPWSnackbar(message = "验证码错误")
    }

    PWScaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = snackbarHostState,
        snackbarContent = { snackbarData: SnackbarData ->
            PWSnackbarLayout(snackbarText = snackbarData.message)
        },
        content = {

        }
    )
}
