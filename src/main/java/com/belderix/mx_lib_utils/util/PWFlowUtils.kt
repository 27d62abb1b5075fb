/*
 * Process-wide flows and LiveData that screens share to broadcast events and state.
 * PWUtils.changeAppTheme writes the dark-theme flag here.
 */
package com.belderix.mx_lib_utils.util

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object PWFlowUtils {
    /**
     * Flows built with plain MutableSharedFlow() keep no replay. Only current collectors see a
     * value, and an emit with no collectors returns at once and drops it.
     */
    val mDeviceUnbindNoticeContent: MutableSharedFlow<DeviceUnbindNoticeContent> =
        MutableSharedFlow()
    val mCommentPushContent: MutableSharedFlow<CommentPushBean?> = MutableSharedFlow()
    val mDeviceUnbindDeviceId: MutableSharedFlow<String?> = MutableSharedFlow()
    val mLoginResult: MutableLiveData<Boolean> = MutableLiveData()
    val mUnbindResult: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val mAddDeviceSuccess: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val mIsAgreedPolicy = MutableStateFlow(false)

    /**
     * With replay = 1 a new collector gets the latest value, and DROP_OLDEST means emit never
     * suspends.
     */
    val mCheckNetwork: MutableSharedFlow<String?> =
        MutableSharedFlow(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val mPWAppThemeDark = MutableStateFlow(true) // 夜间模式
    val mLostConnectionDeviceFlow: MutableSharedFlow<String?> = MutableSharedFlow()
}
