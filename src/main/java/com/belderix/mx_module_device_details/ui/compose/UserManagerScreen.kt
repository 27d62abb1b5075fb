/*
 * Shows who is bound to a device: the admin account in a card at the top, then a card listing the
 * shared accounts, where tapping a row opens a confirm dialog that asks the view model to unbind
 * that user. UserManagerScreen connects to DeviceDetailViewModel. It loads the bound users once
 * and listens for unbind results, reloading the list on success and showing the message in a
 * snackbar on failure. It then passes the collected UI state and two callbacks to the stateless
 * UserManagerContent. That function keeps the selected row and the dialog visibility in remembered
 * state, and a parameterless preview overload renders it with mock users.
 */
package com.belderix.mx_module_device_details.ui.compose

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.DeviceUnbindUserDialog
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWDeviceBoundUserInfoBar
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWHorizontalDivider
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.showPWSnackbar
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.bean.base.DeviceBoundUserBean
import com.belderix.mx_lib_base.mockdata.mockDeviceBoundUserList
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_device_details.R
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.belderix.mx_module_device_details.ui.UserManagerUiState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Log tag used by UserManagerContent when it logs the admin's mobile.
 */
private const val TAG = "UserManagerScreen"

/**
 * 获取用户详情列表
 */
@Composable
fun UserManagerScreen(
    deviceNavigator: DestinationsNavigator,
    deviceDetailVM: DeviceDetailViewModel
) {
    // The wrapped SnackbarHostState is never replaced, so this only keeps one host state across
    // recompositions; the same instance is used for showing messages and handed to the scaffold.
    val snackbarHostState = remember { mutableStateOf(SnackbarHostState()) }

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. A nonzero code counts as failure, and a null message shows as an empty
    // string. Code 0 reloads the list for the current device ID, which is how an unbound user
    // drops out of the list.
    LaunchedEffect(Unit) {
        deviceDetailVM.mUnbindUserResult.collect {
            if(it.code != 0) {
                snackbarHostState.value.showPWSnackbar(it.message ?: "")
            } else {
                deviceDetailVM.getDeviceBoundUsers(deviceDetailVM.mDeviceID.value)
            }
        }
    }

    // Initial load of the bound users, run once per entry into composition.
    LaunchedEffect(Unit) {
        deviceDetailVM.getDeviceBoundUsers(deviceDetailVM.mDeviceID.value)
    }

    // The empty UserManagerUiState is shown until the flow emits its first value.
    val userManagerUiState = deviceDetailVM.userManagerUiState.collectAsState(UserManagerUiState())

    UserManagerContent(
        snackbarHostState.value,
        userManagerUiState.value,
        {
            deviceNavigator.navigateUp()
        },
        {
            // For a null bean, it?.shareAccount() yields null, so isNullOrEmpty is true and
            // nothing is sent. The request runs only for a non-null bean with a non-empty account,
            // which is why it!! cannot throw here.
            if(!it?.shareAccount().isNullOrEmpty()) {
                deviceDetailVM.unbindUserByUserId(deviceDetailVM.mDeviceID.value,it!!.userID)
            }
        }
    )
}

@Preview
@Composable
fun UserManagerContent() {
    // The preview builds its own snackbar state, and both callbacks do nothing.
    val snackbarHostState =  remember { mutableStateOf(SnackbarHostState())}

    UserManagerContent(
        snackbarHostState.value,
        UserManagerUiState(
            deviceBoundUsers = mockDeviceBoundUserList
        ),
        {
        },
        {
        }
    )
}

/**
 * Stateless content: all data comes from userManagerUiState, and actions leave only through
 * onBackClick and onUnbindUserClick.
 */
@Composable
fun UserManagerContent(
    snackbarHostState: SnackbarHostState,
    userManagerUiState: UserManagerUiState,
    onBackClick: () -> Unit,
    onUnbindUserClick: (DeviceBoundUserBean?) -> Unit,
) {
    //被分享的用户列表
    val sharedUserList = userManagerUiState.sharedUserList
    val account = remember { mutableStateOf(DataStoreUtils.phoneNumber) }
    //只有管理员才能操作解绑
    val administerUser = userManagerUiState.administerUser
    Log.d(TAG, "UserManagerContent: userManagerUiState.administerUser?.mobile = ${administerUser?.mobile}")
    val administerPhoneNo = administerUser?.mobile ?: ""
    val administerEmail = administerUser?.email ?: ""
    // Unbind labels show only when the stored account ends with the admin's mobile or email. For
    // example, admin mobile 12345 matches a stored account of +0012345. The isNotEmpty checks stop
    // a missing mobile or email from matching every account, because endsWith with an empty suffix
    // is true.
    val isShowUnbind = (administerPhoneNo.isNotEmpty() && DataStoreUtils.account.endsWith(administerPhoneNo)) || (administerEmail.isNotEmpty() && DataStoreUtils.account.endsWith((administerEmail)));

    // Replaces the stored phone number with PWUtils.accountHiddenInfo's form once, after first
    // composition.
    LaunchedEffect(Unit) {
        account.value = PWUtils.accountHiddenInfo(account.value)
    }

    val isShowUnbindDialog = remember { mutableStateOf(false) }
    val isShowLoading = remember { mutableStateOf(false) }
    // remember has no key, so this starting value (the first shared user, or null for an empty
    // list) is computed only once and does not follow later list changes. A row click overwrites
    // it before the dialog opens.
    val selectedUnbindAccount = remember { mutableStateOf(if(sharedUserList.isEmpty()) null else sharedUserList[0]) }


    // The scaffold receives the same snackbarHostState, so messages from the unbind collector
    // appear on this screen.
    PWActionBarScaffold(
        snackbarHostState = snackbarHostState,
        title = stringResource(id = R.string.user_manage),
        onBack = onBackClick,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background)
                    .padding(startEndPaddingValues17)
            ) {
                // The admin card is drawn only when administerUser is non-null; its click handler
                // is empty.
                Spacer(modifier = Modifier.height(17.dp))

                /*---------------管理员信息-------------------*/
                administerUser?.let {
                    // Arguments are the row modifier, the account text from shareAccount(), the
                    // trailing admin label and its text style.
                    PWDeviceBoundUserInfoBar(
                        Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .coloredShadow()
                            .clip(roundedCornerShape12)
                            .background(
                                color = MaterialTheme.colorScheme.onBackground,
                                shape = roundedCornerShape12
                            ),
                        administerUser.shareAccount(),
                        stringResource(id = R.string.account_admin),
                        TextStyle(
                            color = MaterialTheme.pwAppColors.color666666To999999,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = PWFontFamily
                        )
                    ) {}
                }

                // The shared-account heading and card are skipped entirely for an empty list.
                Spacer(modifier = Modifier.height(20.dp))

                /*--------------管理的用户信息----------------*/
                if(sharedUserList.isNotEmpty()) {
                    PWText(
                        text = stringResource(id = R.string.shared_account),
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.color999999To999999,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = PWFontFamily,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // Shadow, then clip, then background makes all rows sit inside one rounded
                    // card, and the clip keeps row content within the corners.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .coloredShadow()
                            .clip(roundedCornerShape12)
                            .background(
                                color = MaterialTheme.colorScheme.onBackground,
                                shape = roundedCornerShape12
                            ),
                    ) {
                        // Items are created by index so each row can look up its bean and check
                        // whether it is the last one.
                        items(sharedUserList.size) {
                            // The trailing text is the unbind label only when isShowUnbind is
                            // true, otherwise empty; the click handler is attached either way.
                            PWDeviceBoundUserInfoBar(
                                Modifier
                                    .fillMaxWidth()
                                    .height(60.dp),
                                sharedUserList[it].shareAccount(),
                                if(isShowUnbind) stringResource(id = R.string.unbind_text) else ""
                            ) {
                                // The selection is stored before the dialog is shown, so onConfirm
                                // passes this row's bean to onUnbindUserClick.
                                selectedUnbindAccount.value = sharedUserList[it]
                                isShowUnbindDialog.value = true
                            }
                            // Dividers go between rows only. With 3 users, indices 0 and 1 get a
                            // divider and index 2 does not.
                            if(it != sharedUserList.size - 1) {
                                PWHorizontalDivider(Modifier.padding(start = 17.dp))
                            }
                        }
                    }
                }
            }
        }
    )

    //显示删除共享账号dialog
    DeviceUnbindUserDialog(
        isShow = isShowUnbindDialog ,
        onConfirm = {
            onUnbindUserClick(selectedUnbindAccount.value)
        },
        onCancel= {
        }
    )
}
