package com.jalrano.philipswater.pw_lib_ota

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_base.activity.PWBaseActivity
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * 设备固件升级: checks the MCU firmware of the device in "deviceID" ("mcu_version" is the one it
 * runs) and starts the update, whose task the view model polls.
 */
@MXRouter(path = "/pw_lib_ota/OTAActivity")
@AndroidEntryPoint(PWBaseActivity::class)
class DeviceOTAActivity : Hilt_DeviceOTAActivity() {
    val deviceOtaVM by viewModels<DeviceOtaVM>()

    /**
     * Starts on Checking; held in the activity, so it is not kept when the activity is recreated.
     */
    private val updateEvent = mutableStateOf<FirmwareUpdateEvent>(FirmwareUpdateEvent.Checking())

    /** Firmware id of the last new version found; the update (and its retry) installs it. */
    private var firmwareID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read as Serializable and turned into text, so the id is taken whether it was put as a
        // String or as another serializable type; missing gives "".
        val deviceID = intent.getSerializableExtra("deviceID")?.toString() ?: ""
        // May stay null; the screen receives it as is.
        val mcuVersion = intent.getSerializableExtra("mcu_version")?.toString()
        // Collects before the first request: the view model's events are not replayed.
        lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Only NewVersion changes firmwareID, so after UpdateFail the retry installs the same
            // firmware.
            deviceOtaVM.firmwareEvent.collect { event ->
                if (event is FirmwareUpdateEvent.NewVersion) firmwareID = event.otaInfoBean.firmware?.id ?: ""
                updateEvent.value = event
            }
        }
        deviceOtaVM.getDeviceMcuFirmwareInfo(deviceID)
        setContent {
            PWMainSurface(PWFlowUtils.mPWAppThemeDark.collectAsState().value) {
                FirmwareUpdateScreen(mcuVersion, updateEvent.value, ::finish) {
                    // Shows Updating at once, before the view model reports anything.
                    updateEvent.value = FirmwareUpdateEvent.Updating()
                    deviceOtaVM.executeFirmwareUpdateTask(deviceID, firmwareID)
                }
            }
        }
    }
}
