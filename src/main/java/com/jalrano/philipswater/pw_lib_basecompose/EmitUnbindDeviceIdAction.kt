/*
 * Publishes the device id held in an unbind notice state to a shared flow each time it is invoked.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.State
import com.belderix.mx_lib_utils.util.DeviceUnbindNoticeContent
import com.belderix.mx_lib_utils.util.PWFlowUtils

internal class EmitUnbindDeviceIdAction(
    private val mUnbindDeviceState: State<DeviceUnbindNoticeContent?>
) {
    suspend operator fun invoke() {
        // A null notice or a null id emits an empty string instead.
        PWFlowUtils.mDeviceUnbindDeviceId.emit(
            mUnbindDeviceState.value?.deviceId.orEmpty()
        )
    }
}
