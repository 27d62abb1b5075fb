/*
 * Builds the account tab: a header with avatar, name and settings icon, then a scrolling list with
 * a VIP card, function rows, shopping rows and a logout button. MineScreen wires HomeViewModel to
 * the UI. It collects mineUiState and userInfoUiState as Compose State, refreshes page data once,
 * and owns the dialog flags and activity-result launchers used to change the avatar.
 * MineScreenContent receives those states and callbacks, and uses isLogin to decide whether a tap
 * opens a feature or the account-system route. For avatar capture, a rationale dialog's dismiss
 * starts the permission request, and the request callback launches the picker or camera only when
 * nothing was denied.
 */
package com.belderix.mx_module_home.compose.mine

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.AccountLogOutDialog
import com.jalrano.philipswater.pw_lib_basecompose.AppCameraPermissionDialog
import com.jalrano.philipswater.pw_lib_basecompose.AppStoragePermissionDialog
import com.jalrano.philipswater.pw_lib_basecompose.AvatarChangeBottomDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWMineFunctionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWMineFunctionBarWithInfo
import com.jalrano.philipswater.pw_lib_basecompose.PWModifyNameDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWUserServiceUnit
import com.jalrano.philipswater.pw_lib_basecompose.PWZhVivoX27DevicePreviews
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape14
import com.jalrano.philipswater.pw_lib_basecompose.VipGrowthInfoCard
import com.jalrano.philipswater.pw_lib_basecompose.color_FFFF3B30
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.belderix.mx_lib_base.bean.base.PWVipMembershipCardInfoBean
import com.belderix.mx_lib_base.enum_type.RegionSelectionEnum
import com.belderix.mx_lib_router_api.device_list_card_data_handler.FilePathConstant
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWConstants
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.MineUiState
import com.belderix.mx_module_home.NavigationItem
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.UserInfoUiState
import com.belderix.mx_module_home.UserMallUrl
import com.belderix.mx_module_home.UserServiceBean
import com.belderix.mx_module_home.UserServiceUrl
import com.belderix.mx_module_home.compose.base.PWMainScaffold
import com.belderix.mx_module_home.compose.destinations.AboutUsScreenDestination
import com.belderix.mx_module_home.compose.destinations.FeedbackScreenDestination
import com.belderix.mx_module_home.compose.destinations.SettingsScreenDestination
import com.belderix.mx_module_home.utils.FileUtils
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import java.io.File

/**
 * Log tag for the image-selection and logout debug lines written by MineScreen.
 */
private const val TAG = "MineScreen"

/**
 * Mine screen
 *
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MineScreen(
  navigator: DestinationsNavigator,
  homeViewModel: HomeViewModel
) {

  // Needed outside composable scope, in the permission callback and the take-photo handler, to
  // reach contentResolver for inserting the MediaStore row.
  val context = LocalContext.current
  // The initial values are what the screen shows until each flow emits. While userInfoUiState is
  // still Loading, MineBasicInfo draws no header at all.
  val mineUiState = homeViewModel.mineUiState.collectAsState(MineUiState())
  val userInfoUiState = homeViewModel.userInfoUiState.collectAsState(UserInfoUiState.Loading)
  // Remembered so PWMainScaffold gets the same SnackbarHostState instance on every recomposition
  // instead of a fresh one.
  val snackbarHostState = remember {
    mutableStateOf(SnackbarHostState())
  }


  // Keyed on Unit, so this runs once each time MineScreen enters composition. The refresh call
  // comes first because collect suspends for as long as the effect lives, and any statement placed
  // after it would not run while the flow stays active.
  LaunchedEffect(key1 = Unit, block = {
    this@LaunchedEffect.run {
      homeViewModel.onRefreshMinePageData()

      // Logout results are only logged here. The logout itself is started from the logout dialog's
      // confirm handler further down.
      homeViewModel.mLogoutResult.collect {
        Log.d(TAG, "logout")
      }

    }

  })

  // Selected-tab state handed to PWMainScaffold. It starts on the Mine route, so this tab is
  // marked as selected.
  val pageRoute = remember {
    mutableStateOf(NavigationItem.Mine.route)
  }

  // Shown by onChangeAvatar. It is set back to false in the camera-permission callback and in the
  // TakePicture result, so the bottom sheet closes whatever the outcome.
  val isShowChangeAvatarDialog = remember {
    mutableStateOf(false)
  }
  // Visibility of the logout confirmation dialog. Only the onLogoutClick callback passed to
  // MineScreenContent sets it to true.
  val isShowLogoutDialog = remember {
    mutableStateOf(false)
  }

  LaunchedEffect(key1 = Unit, block = {
    this@LaunchedEffect.run {
      homeViewModel.mQrCodeBindResult.collect {
      }
    }
  })

  val openMaxUserNameDigitReachedHint = stringResource(R.string.max_digit_reached)

  val pictureLauncher =
    rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
      Log.d(TAG, "MineScreen: selected image uri = $uri")
      homeViewModel.onImageSelected(uri)
    }

  // Holds the MediaStore URI created before the camera is launched. TakePicture reports only a
  // Boolean, so this state is how the result callback knows which image was written.
  var takePhotoUri by remember {
    mutableStateOf(Uri.EMPTY)
  }

  // The Boolean is true when the camera app saved a picture to the URI passed to launch. Only in
  // that case is the stored URI handed to the view model.
  val takePhotoLauncher =
    rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { isTook: Boolean ->
      isShowChangeAvatarDialog.value = false
      Log.d(TAG, "MineScreen: isTook = $isTook, takePhotoUri = $takePhotoUri")
      if (isTook) {
        takePhotoUri?.let { homeViewModel.onImageSelected(it) }
      }
    }

  // These two flags drive the camera and storage rationale dialogs. They are set to true only when
  // the relevant permissions are not yet all granted.
  val isShowCameraPermissionDialog = remember { mutableStateOf(false) }
  val isShowAlbumPermissionDialog = remember { mutableStateOf(false) }


  // The callback receives a map from permission name to granted flag. Filtering on the entries
  // whose value is false leaves only the denied ones.
  val mediaPermissionLauncher = rememberMultiplePermissionsState(
    PWConstants.mediaPermission.toList()
  ) {
    val isDeniedPermission = it.filter { item -> !item.value }
    // 只要没有被拒绝的权限，说明全部同意
    if (isDeniedPermission.isEmpty()) {
      pictureLauncher.launch("image/*")
    }
  }

  // The result callback hides the bottom sheet first. Then, if no permission was denied, it
  // creates the MediaStore row and launches the camera. This mirrors the already-granted branch in
  // onTakePhotos, and the two must be kept in step.
  val cameraStoragePermissionLauncher = rememberMultiplePermissionsState(
    PWConstants.cameraPermission.toList()
  ) {
    isShowChangeAvatarDialog.value = false

    val isDeniedPermission = it.filterNot { item -> item.value }
    if (isDeniedPermission.isEmpty()) {
      val photoCollection by lazy {
        // On API 29 (Q) and above, images go to the primary external volume's collection; older
        // releases use EXTERNAL_CONTENT_URI. Because of "by lazy", the choice is made when insert
        // first reads the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
      }
      // insert creates an empty JPEG row whose display name carries the current time in
      // milliseconds, so repeated captures get distinct names. The returned URI is stored before
      // launch so the result callback can read it.
      takePhotoUri = context.contentResolver.insert(
        photoCollection,
        ContentValues().apply {
          put(
            MediaStore.MediaColumns.DISPLAY_NAME,
            "philips_water_avatar-${System.currentTimeMillis()}.jpg"
          )
          put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
      )
      takePhotoLauncher.launch(takePhotoUri)
    }
  }

  // Dismissing the rationale dialog triggers the system permission request. onDisallow does
  // nothing, so choosing it closes the flow without asking.
  AppCameraPermissionDialog(
    state = isShowCameraPermissionDialog,
    onDismiss = { cameraStoragePermissionLauncher.launchMultiplePermissionRequest() },
    onDisallow = { })

  // Same pattern for gallery access: dismissing the dialog requests the media permissions, whose
  // callback opens the picker once nothing is denied.
  AppStoragePermissionDialog(
    state = isShowAlbumPermissionDialog,
    onDismiss = { mediaPermissionLauncher.launchMultiplePermissionRequest() },
    onDisallow = { })

  // Scaffold for the tab. Decoded barcodes are forwarded to the view model, and scaffoldName
  // together with selectedState mark this as the Mine destination.
  PWMainScaffold(
    navigator = navigator,
    onBarcodeDecoded = {
      homeViewModel.onBarcodeDecoded(it)
    },
    scaffoldName = NavigationItem.Mine.route,
    selectedState = pageRoute,
    snackbarHostState = snackbarHostState
  ) {

    // The State objects are passed in rather than their current values, so the reads happen inside
    // MineScreenContent and only that part recomposes when they change.
    MineScreenContent(
      navigator = navigator,
      mineUiState = mineUiState,
      onLogoutClick = { isShowLogoutDialog.value = true },
      onChangeAvatar = {
        isShowChangeAvatarDialog.value = true
      },
      userInfoUiState = userInfoUiState,
      onClearCache = {

      },
      onMaxUserNameDigitReached = {

      },
      onUpdateUserInfo = {
        homeViewModel.updateUserInfo(it)
      },
    )

  }

  // onTakePhotos goes straight to the camera when permissions are already granted. Otherwise it
  // shows the rationale dialog, which leads to the permission request and then to the camera
  // through cameraStoragePermissionLauncher's callback.
  AvatarChangeBottomDialog(
    isShowDialog = isShowChangeAvatarDialog,
    onCancelClick = { },
    onTakePhotos = {
      // if is not permission should open dialog
      if (cameraStoragePermissionLauncher.allPermissionsGranted.not()) {
        isShowCameraPermissionDialog.value = true
      } else {
        // Same collection choice and insert as in the permission callback, so the camera writes
        // into a newly created MediaStore row.
        val photoCollection by lazy {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
          } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
          }
        }
        takePhotoUri = context.contentResolver.insert(
          photoCollection,
          ContentValues().apply {
            put(
              MediaStore.MediaColumns.DISPLAY_NAME,
              "philips_water_avatar-${System.currentTimeMillis()}.jpg"
            )
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
          }
        )
        takePhotoLauncher.launch(takePhotoUri)
      }
    },
    onPicturePicker = {
      if (mediaPermissionLauncher.allPermissionsGranted.not()) {
        // Without media permission, the storage rationale dialog opens first; with permission, the
        // picker opens directly.
        isShowAlbumPermissionDialog.value = true
      } else pictureLauncher.launch("image/*")
    },
  )


  // Confirming calls accountLogout on the view model. The outcome arrives through mLogoutResult,
  // which is collected in the first LaunchedEffect.
  AccountLogOutDialog(
    isShow = isShowLogoutDialog,
    // hint
    hintText = stringResource(R.string.logout_confirm_hint),
    sureText = stringResource(R.string.exit),
    style = TextStyle(
      color = color_FFFF3B30,
      fontSize = 20.sp,
      fontWeight = FontWeight(400),
      lineHeight = 28.sp
    ),
    cancelText = stringResource(R.string.cancel),
    onLogOutClick = {
      // 账户退出
      homeViewModel.accountLogout()
    }
  )
}

/**
 * Mine screen content
 *
 */
@Composable
fun MineScreenContent(
  navigator: DestinationsNavigator,
  mineUiState: State<MineUiState>,
  userInfoUiState: State<UserInfoUiState>,
  onLogoutClick: () -> Unit,
  onChangeAvatar: () -> Unit,
  onClearCache: () -> Unit,
  onMaxUserNameDigitReached: () -> Unit,
  onUpdateUserInfo: (value: Pair<String, String>) -> Unit,
) {

  // Visibility of the nickname dialog. It is only set to true when mineUiState reports the user as
  // logged in.
  val isShowModifyNameDialog = remember {
    mutableStateOf(false)
  }

  // Text bound to the nickname dialog. Within this function, only onValueChange writes to it, and
  // it enforces the length limit.
  val inputNickName = remember {
    mutableStateOf("")
  }


  // Shared by the LazyColumn and stickerHeaderMode, so the header size follows the list's scroll
  // position.
  val lazyListState = rememberLazyListState()

  val context = LocalContext.current
  // True only when the first visible item index is above 0 and that item is also scrolled by more
  // than 0 px. Index 0 at any offset gives false, index 1 at offset 0 gives false, and index 1 at
  // offset 20 gives true. derivedStateOf means readers recompose only when this Boolean flips, not
  // on every scroll pixel.
  val stickerHeaderMode = remember {
    derivedStateOf {
      lazyListState.firstVisibleItemIndex > 0 && lazyListState.firstVisibleItemScrollOffset > 0
    }
  }


  // Screen height in dp from the current configuration, passed into the trailing spacer item at
  // the end of the list.
  val screenHeight =
    LocalConfiguration.current.screenHeightDp


  // The header sits in the Column above the LazyColumn rather than inside it, so it stays fixed
  // while the list scrolls and only shrinks through stickerHeaderMode.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(color = MaterialTheme.colorScheme.background)
      .statusBarsPadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {

    // 个人信息展示区域
    MineBasicInfo(
      modifier = Modifier
        .padding(
          startEndPaddingValues17
        ),
      userInfoUiState = userInfoUiState,
      stickerHeaderMode = stickerHeaderMode,
      onChangeAvatar = {
        if (mineUiState.value.isLogin) {
          // Each of the three header actions follows the same rule: logged-in users get the
          // action, and anyone else is routed to the account-system activity path through
          // MXRouterManager.
          onChangeAvatar.invoke()
        } else MXRouterManager.getInstance().build("/mx_module_account_system/AccountSystemActivity")
          .navigation(context)
      },
      onSettingsClick = {
        // open settings screen
        if (mineUiState.value.isLogin) {
          navigator.navigate(SettingsScreenDestination)
        } else MXRouterManager.getInstance().build("/mx_module_account_system/AccountSystemActivity")
          .navigation(context)
      },
      onChangeNameClick = {
        if (mineUiState.value.isLogin) {
          // Opens PWModifyNameDialog, which is declared after the Column and shares this flag.
          isShowModifyNameDialog.value = true
        } else MXRouterManager.getInstance().build("/mx_module_account_system/AccountSystemActivity")
          .navigation(context)
      }
    )

    // Keyed on the card info object, so a new vipMembershipCardInfo from mineUiState recreates the
    // MutableState that VipInfoShow reads.
    val vipMembershipInfo = remember(mineUiState.value.vipMembershipCardInfo) {
      mutableStateOf(mineUiState.value.vipMembershipCardInfo)
    }

    LazyColumn(
      modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .background(MaterialTheme.colorScheme.background),
      state = lazyListState,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {

      // Gap of 14 dp between the fixed header and the first list item.
      item {
        Spacer(modifier = Modifier.padding(top = 14.dp))
      }

      // 已登录用户添加VIP情况查询
      if (mineUiState.value.isLogin) {
        // The VIP card is added only when mineUiState reports a login.
        item {
          VipInfoShow(
            modifier = Modifier,
            vipMembershipInfo = vipMembershipInfo
          )
        }
      }

      item {
        // The row handlers are dispatched by string key. "security" opens the account-system
        // activity with a page extra, "region" starts an activity by explicit class name, and the
        // rest use the router, the navigator or onClearCache. Any other string matches no branch
        // and does nothing.
        OtherFunctionCard(onFunctionItemClick = {
          when (it) {
            "security" -> MXRouterManager.getInstance().build("/mx_module_account_system/AccountSystemActivity")
              .withString("page", "account_and_security_screen").navigation(context)
            "region" -> context.startActivity(Intent().setClassName(context, "com.belderix.philips.ui.main.compose.RegionSelectionActivity"))
            "help" -> MXRouterManager.getInstance().build("/pw_lib_webview/PWHelpDocActivity").navigation(context)
            "feedback" -> navigator.navigate(FeedbackScreenDestination)
            "about" -> navigator.navigate(AboutUsScreenDestination)
            "clear" -> onClearCache.invoke()
          }
        })
      }

      if (PWUtils.isMainland() && PWUtils.isLogin()) {
      }


      // The shopping rows and the logout item exist only for logged-in users, so logged-out users
      // see neither.
      if (mineUiState.value.isLogin) {
        item {
          UserShoppingFunctionCard(
            onFunctionItemClick = {

            })
        }
        item {
          with(LogoutButtonItem(onLogoutClick)) { invoke() }
        }
      }

      item {
        with(ScreenHeightSpacerItem(screenHeight)) { invoke() }
      }
    }
  }

  // On accept, the current text is sent as Pair("nickname", text). In MineScreen that pair goes to
  // HomeViewModel.updateUserInfo.
  PWModifyNameDialog(
    isShow = isShowModifyNameDialog,
    inputText = inputNickName,
    dialogTitle = stringResource(R.string.modify_nickname),
    onAcceptedClick = {
      onUpdateUserInfo.invoke(Pair("nickname", inputNickName.value))
    },
    onDeniedClick = {

    },
    onValueChange = {
      if (it.trimStart().length <= 10) {
        // Leading whitespace is dropped before the 10-character check, and length counts UTF-16
        // chars. "  abc" becomes "abc" and is accepted. An 11-character input after trimming is
        // rejected and the field keeps its previous value.
        inputNickName.value = it.trimStart()
      } else {
        onMaxUserNameDigitReached.invoke()
      }
    }
  )

}

@PWZhVivoX27DevicePreviews
@Composable
fun MineScreenContentPreview() {

  // Default MineUiState with a Loading user state, so the preview shows the list but the header,
  // which draws only on Success, stays empty.
  val mineUiState = remember { mutableStateOf(MineUiState()) }
  val userInfoUiState = remember { mutableStateOf(UserInfoUiState.Loading) }

  MineScreenContent(
    navigator = EmptyDestinationsNavigator,
    mineUiState = mineUiState,
    userInfoUiState = userInfoUiState,
    onLogoutClick = {

    },
    onChangeAvatar = {

    },
    onClearCache = {

    },
    onMaxUserNameDigitReached = {

    },
    onUpdateUserInfo = {

    }
  )
}

/**
 * Mine basic info
 *
 * @param modifier Modifier
 * @param userInfoUiState State<UserInfoUiState>
 * @param stickerHeaderMode State<Boolean>
 * @param onChangeAvatar Function0<Unit>
 * @param onSettingsClick Function0<Unit>
 */
@Composable
fun MineBasicInfo(
  modifier: Modifier,
  userInfoUiState: State<UserInfoUiState>,
  stickerHeaderMode: State<Boolean> = remember { mutableStateOf(false) },
  onChangeAvatar: () -> Unit,
  onSettingsClick: () -> Unit,
  onChangeNameClick: () -> Unit
) {
  // Read once so all four animation targets and the second-line visibility use the same value
  // within a composition.
  val isStickerHeaderMode = stickerHeaderMode.value

  // The header text depends on PWUtils.isLogin(), while the tap gating in MineScreenContent
  // depends on mineUiState.isLogin.
  val isLogin = PWUtils.isLogin()

  // Each size moves between its expanded and collapsed target over 50 ms with linear easing. The
  // avatar goes from 60 dp to 34 dp, the header row from 70 dp to 44 dp, and the name text from 24
  // sp to 17 sp.
  val avatarSize by
  animateDpAsState(
    targetValue = if (isStickerHeaderMode) 34.dp else 60.dp,
    animationSpec = tween(durationMillis = 50, easing = LinearEasing), label = ""
  )
  val iconSize by
  animateDpAsState(
    targetValue = if (isStickerHeaderMode) 24.dp else 34.dp,
    animationSpec = tween(durationMillis = 50, easing = LinearEasing), label = ""
  )
  val userHeaderHeight by
  animateDpAsState(
    targetValue = if (isStickerHeaderMode) 44.dp else 70.dp,
    animationSpec = tween(durationMillis = 50, easing = LinearEasing), label = ""
  )

  // Animated as an Int and converted with .sp at use, since the font size is specified as an sp
  // value.
  val nameTextSize by
  animateIntAsState(
    targetValue = if (isStickerHeaderMode) 17 else 24,
    animationSpec = tween(durationMillis = 50, easing = LinearEasing), label = ""
  )
  // Only the Success state draws anything. For any other UserInfoUiState, this composable emits
  // nothing and takes no height.
  if (userInfoUiState.value is UserInfoUiState.Success) {

    // userInfo is handled as nullable below. A null value falls back to the default avatar, the
    // fallback nickname string, or an empty account line.
    val userInfo = (userInfoUiState.value as UserInfoUiState.Success).userInfo
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Center,
      modifier = modifier
        .height(userHeaderHeight)
        .background(color = MaterialTheme.colorScheme.background)
    ) {

      // Theme-provided default avatar, loaded whenever the avatar URL is null or empty.
      val userDefaultAvatarRes = PWAppTheme.themeImage.userDefaultAvatarRes

      // 用户头像区域
      PWAsyncImage(
        modifier =
        if (userInfo?.getAvatarUrl().isNullOrEmpty()) {
          // The modifier is chosen by whether an avatar URL exists. The default-image case adds a
          // 1.5 dp circular border; both cases clip to a circle and call onChangeAvatar when
          // tapped.
          Modifier
            .size(avatarSize)
            .clip(CircleShape)
            .border(
              width = 1.5.dp,
              color = MaterialTheme.pwAppColors.colorFFFFFFTo4DFFFFFF,
              shape = CircleShape
            )
            .background(
              color = MaterialTheme.colorScheme.background,
              shape = CircleShape
            )
            .clickable {
              onChangeAvatar.invoke()
            }
        } else {
          Modifier
            .size(avatarSize)
            .clip(CircleShape)
            .background(
              color = MaterialTheme.colorScheme.background,
              shape = CircleShape
            )
            .clickable {
              onChangeAvatar.invoke()
            }
        },
        loadImageUrl = {
          if (userInfo?.getAvatarUrl().isNullOrEmpty()) userDefaultAvatarRes else userInfo?.getAvatarUrl()!!
        },
        scale = ContentScale.FillBounds,
      )

      // Fixed 15 dp gap between the avatar and the name column.
      Spacer(modifier = Modifier.width(15.dp))

      // weight(1f) gives this column all the width left between the avatar and the settings icon.
      // The whole area opens the name dialog through disableRippleClickable.
      Column(
        modifier = Modifier
          .weight(1f)
          .fillMaxHeight()
          .disableRippleClickable {
            onChangeNameClick.invoke()
          },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // When logged in, this shows the display name, falling back to the nick_philips string if
        // it is null. When logged out, it shows the no_login string.
        PWText(
          modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
          text =

          if (isLogin)
            userInfo?.getDisplayName() ?: stringResource(R.string.nick_philips)
          else
            stringResource(R.string.no_login),
          style = TextStyle(
            color = MaterialTheme.pwAppColors.color222222ToFFFFFF,
            fontSize = nameTextSize.sp,
            fontWeight = FontWeight(500),
            fontFamily = PWFontFamily
          ),
          alignment = Alignment.CenterStart,
        )

        // The second line is hidden in sticker mode so the name alone fits the collapsed 44 dp
        // header.
        if (isStickerHeaderMode.not()) {
          // When logged in, this shows the account, or an empty string if it is missing. When
          // logged out, it shows the login hint.
          PWText(
            modifier = Modifier
              .fillMaxWidth()
              .wrapContentHeight(),
            text =
            if (isLogin)
              userInfo?.account ?: ""
            else
              stringResource(R.string.need_login_hint),
            style = TextStyle(
              color = MaterialTheme.pwAppColors.color666666ToFFFFFF,
              fontSize = 14.sp,
              fontWeight = FontWeight.Normal,
              textAlign = TextAlign.Start
            ),
            textAlign = TextAlign.Start,
            alignment = Alignment.CenterStart,
          )


        }
      }

      // Padded 5 dp from the top and aligned TopStart, so the settings icon sits near the top of
      // the row rather than centred.
      Box(
        modifier = Modifier
          .fillMaxHeight()
          .wrapContentWidth()
          .padding(top = 5.dp),
        contentAlignment = Alignment.TopStart
      ) {
        // Fixed 34 dp size. The testTag "app_setting" lets UI tests find this icon.
        PWSVGImage(
          modifier = Modifier
            .size(34.dp)
            .clip(CircleShape)
            .background(
              color = Color.Transparent,
              shape = CircleShape
            )
            .testTag("app_setting")
            .clickable {
              onSettingsClick.invoke()
            },
          svgFileName = "icon_settings.svg",
        )
      }

    }

  }
}

/**
 * Other function card
 *
 * @param modifier Modifier
 * @param onFunctionItemClick Function1<String, Unit>
 */
@Composable
fun OtherFunctionCard(modifier: Modifier = Modifier, onFunctionItemClick: (String) -> Unit) {

  // Resolved here because stringResource is composable and cannot be called inside the remember
  // lambda below.
  val regionChinaMainland = stringResource(R.string.region_china_mainland)
  val regionChinaHongkong = stringResource(R.string.region_china_hongkong)
  val regionEurope = stringResource(R.string.region_europe)
  val regionNorthAmerica = stringResource(R.string.region_north_america)

  // Read on every recomposition. The remember below is keyed on the result, so the label is
  // rebuilt only when the stored region changes.
  val selectedRegion = DataStoreUtils.getSelectedRegion()

  // Maps the stored region type to its label. Any value that matches none of the four enum types
  // shows the China mainland label.
  val regionText = remember(selectedRegion) {
    mutableStateOf(
      when (selectedRegion) {

        RegionSelectionEnum.CHINA_MAINLAND.type -> {
          regionChinaMainland
        }

        RegionSelectionEnum.CHINA_HONGKONG.type -> {
          regionChinaHongkong
        }

        RegionSelectionEnum.NORTH_AMERICA.type -> {
          regionNorthAmerica
        }

        RegionSelectionEnum.EUROPE.type -> {
          regionEurope
        }

        else -> {
          regionChinaMainland
        }
      }
    )
  }


  // The size of the APP_H5_PATH folder is computed once, during the first composition; later
  // recompositions keep the remembered text. The MutableState itself is passed to
  // ClearCacheItemClick.
  val panelFileSize = remember {
    mutableStateOf(FileUtils.getFolderSizeDes(File(FilePathConstant.APP_H5_PATH)))
  }
  PWColumn(
    modifier = modifier
      .fillMaxWidth()
      .wrapContentHeight(),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Each row is 50 dp high, and the order here is the order shown on screen.
    PWMineFunctionBar(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.account_security),
      svgFileName = "icon_service_security.svg",
      onItemClick = SecurityItemClick(onFunctionItemClick)
    )

    PWMineFunctionBarWithInfo(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.region_change),
      functionInfo = regionText.value,
      svgFileName = "icon_region_change.svg",
      onItemClick = RegionItemClick(onFunctionItemClick)
    )

    PWMineFunctionBar(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.help_center),
      svgFileName = "icon_service_help.svg",
      onItemClick = HelpItemClick(onFunctionItemClick)
    )

    PWMineFunctionBar(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.user_feedback),
      svgFileName = "icon_service_feedback.svg",
      onItemClick = FeedbackItemClick(onFunctionItemClick)
    )

    PWMineFunctionBar(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.about_us),
      svgFileName = "icon_service_about.svg",
      onItemClick = AboutItemClick(onFunctionItemClick)
    )

    PWMineFunctionBarWithInfo(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.clear_cache),
      functionInfo = panelFileSize.value,
      svgFileName = "icon_clear_cache.svg",
      onItemClick = ClearCacheItemClick(onFunctionItemClick, panelFileSize)
    )
  }

}

@Preview
@Composable
fun PreviewUserServiceCard() {
  UserServiceCard(url = null, onFunctionItemClick = {

  })
}


/**
 * 用户服务卡片
 *
 * @param modifier Modifier
 * @param onFunctionItemClick Function1<UserServiceBean, Unit>
 */
@Composable
fun UserServiceCard(
  modifier: Modifier = Modifier,
  url: UserServiceUrl? = null,
  onFunctionItemClick: (UserServiceBean) -> Unit
) {

  // A fixed 224 dp height holds the title plus two rows of three service units.
  PWColumn(
    modifier = modifier
      .height(224.dp),
    horizontalAlignment = Alignment.Start,
  ) {

    // The title is inset 17 dp from the start and 19 dp from the top, followed by a 24 dp gap
    // before the first row.
    PWText(
      modifier = Modifier
        .padding(start = 17.dp, top = 19.dp)
        .wrapContentWidth()
        .wrapContentHeight(),
      text = stringResource(R.string.service_keeper),
      style = TextStyle(
        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
        fontSize = 16.sp,
        fontWeight = FontWeight(500),
        fontFamily = PWFontFamily
      ),
      alignment = Alignment.CenterStart,
    )

    Spacer(modifier = Modifier.height(24.dp))

    // Each unit has weight(1f), so the three share the row width equally.
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.SpaceBetween
    ) {
      PWUserServiceUnit(
        modifier = Modifier
          .weight(1f),
        serviceIconName = "icon_service_install.svg",
        serviceName = stringResource(R.string.service_unit_install_booking),
        onItemClick = {

        },
      )

      PWUserServiceUnit(
        modifier = Modifier
          .weight(1f),
        serviceIconName = "icon_service_replace.svg",
        serviceName = stringResource(R.string.service_unit_change_booking),
        onItemClick = {

        },
      )

      PWUserServiceUnit(
        modifier = Modifier
          .weight(1f),
        serviceIconName = "icon_service_maintain.svg",
        serviceName = stringResource(R.string.service_unit_maintain_booking),
        onItemClick = {

        },
      )

    }

    Spacer(modifier = Modifier.height(24.dp))

    // The bottom padding of 21 dp on the second row completes the card's fixed-height layout.
    Row(
      modifier = Modifier.padding(bottom = 21.dp).fillMaxWidth(),
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.SpaceBetween
    ) {
      PWUserServiceUnit(
        modifier = Modifier
          .weight(1f),
        serviceIconName = "icon_progress.svg",
        serviceName = stringResource(R.string.service_unit_progress_looking),
        onItemClick = {

        },
      )

      PWUserServiceUnit(
        modifier = Modifier
          .weight(1f),
        serviceIconName = "icon_service_review.svg",
        serviceName = stringResource(R.string.service_unit_service_review),
        onItemClick = {

        },
      )

      PWUserServiceUnit(
        modifier = Modifier
          .weight(1f),
        serviceIconName = "icon_service_wallet.svg",
        serviceName = stringResource(R.string.service_unit_charge_standart),
        onItemClick = {

        },
      )

    }

  }

}


@Composable
fun UserShoppingFunctionCard(
  modifier: Modifier = Modifier,
  url: UserMallUrl? = null,
  onFunctionItemClick: (UserServiceBean) -> Unit
) {


  // Five 50 dp rows stacked at full width, in display order.
  PWColumn(
    modifier = modifier
      .fillMaxWidth()
      .wrapContentHeight(),
  ) {

    PWMineFunctionBar(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.my_order),
      svgFileName = "icon_service_order.svg",
      onItemClick = { onFunctionItemClick.invoke(UserServiceBean()) }
    )

    PWMineFunctionBar(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.cart),
      svgFileName = "icon_service_cart.svg",
      onItemClick = { onFunctionItemClick.invoke(UserServiceBean()) }
    )

    PWMineFunctionBar(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.item_wish_list),
      svgFileName = "icon_service_favorite.svg",
      onItemClick = { onFunctionItemClick.invoke(UserServiceBean()) }
    )

    PWMineFunctionBar(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.return_and_after_sales),
      svgFileName = "icon_service_return.svg",
      onItemClick = { onFunctionItemClick.invoke(UserServiceBean()) }
    )

    PWMineFunctionBar(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
      functionName = stringResource(R.string.item_address),
      svgFileName = "icon_service_address.svg",
      onItemClick = { onFunctionItemClick.invoke(UserServiceBean()) }
    )

  }

}


@Preview
@Composable
fun UserShoppingFunctionCardPreview() {
  UserShoppingFunctionCard(Modifier, null, {

  })
}


/**
 * VIP字样
 *
 * @param modifier Modifier?
 */
@Composable
fun VipInfoShow(
  modifier: Modifier = Modifier,
  vipMembershipInfo: MutableState<PWVipMembershipCardInfoBean?>
) {

  // A 12 dp horizontal inset, then clipping to roundedCornerShape14, so the card's content gets
  // rounded corners.
  Box(
    modifier = modifier
      .padding(horizontal = 12.dp)
      .wrapContentWidth()
      .wrapContentHeight()
      .clip(
        roundedCornerShape14
      ),
    contentAlignment = Alignment.Center
  ) {

    // The initial value false means the light-theme background image is used until the theme flow
    // emits.
    val isDark by PWFlowUtils.mPWAppThemeDark.collectAsState(initial = false)

    val goldVipUser =
      stringResource(R.string.gold_vip_user)

    // Nothing is drawn when either the membership info or its card info is null.
    vipMembershipInfo.value?.getCardInfo()?.let {
      val backgroundImage = it.getBackgroundImage(isDark)

      val memberLevel = vipMembershipInfo.value?.memberLevel
      // If no level name is present, the gold_vip_user string is shown. Growth percent defaults to
      // 0f; the growth values and levels are passed on as they are, possibly null.
      val levelName = memberLevel?.currentLevelName ?: goldVipUser
      val growthValue = memberLevel?.currentGrowthValue
      val nextGrowthValue = memberLevel?.nextGrowthValue
      val growthPercent = memberLevel?.currentGrowthPercent ?: 0f
      val currentLevel =
        memberLevel?.currentLevel
      val nextLevel =
        memberLevel?.nextLevel

      // Missing colour strings become empty strings before they are passed to VipGrowthInfoCard.
      val textFontColor = it.textFontColor ?: ""
      val backgroundColor = it.backgroundColor ?: ""
      val ringColor = it.ringColor ?: ""

      // The arguments are positional, so this order must match VipGrowthInfoCard's parameter list.
      VipGrowthInfoCard(
        levelName,
        growthValue,
        nextGrowthValue,
        growthPercent,
        currentLevel,
        nextLevel,
        textFontColor,
        backgroundColor,
        ringColor,
        backgroundImage
      )
    }


  }


}
