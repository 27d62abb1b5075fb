/*
 * Runs a device's MCU firmware update over the network. It first asks whether newer firmware
 * exists, then starts an update task, then polls that task's result until success, failure or
 * timeout. Each outcome is sent to observers as a FirmwareUpdateEvent on a shared flow. Polling
 * starts only after executeFirmwareUpdateTask gets a non-empty task ID back. All work runs in
 * viewModelScope on the IO dispatcher, so it stops when the ViewModel is cleared.
 */
package com.jalrano.philipswater.pw_lib_ota

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrano.philipswater.pw_lib_ota.net.DeviceOtaRepo
import com.belderix.mx_lib_utils.util.CountDownUtils
import com.skydoves.sandwich.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@HiltViewModel
class DeviceOtaVM @Inject constructor(
    deviceOtaRepo: DeviceOtaRepo,
) : ViewModel(), CoroutineScope {

    private val repo: DeviceOtaRepo = deviceOtaRepo

    private var countDownJob: Job? = null

    /**
     * With no replay or buffer, an event emitted while nobody collects is lost, so the UI must
     * collect firmwareEvent before calling the methods.
     */
    private val eventFlow = MutableSharedFlow<FirmwareUpdateEvent>()

    val firmwareEvent: SharedFlow<FirmwareUpdateEvent>
        get() = eventFlow

    /**
     * Passing this context to viewModelScope.launch only swaps in the IO dispatcher. The job from
     * viewModelScope is kept, so clearing the ViewModel still cancels the work.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO


    /**
     * The countdown is given 100 ticks and 3000L. onTick polls the task, and onFinish reports a
     * timeout as UpdateFail.
     */
    private fun startCountDown(deviceID: String, taskID: String) {
        //倒计时查询升级结果
        viewModelScope.launch(coroutineContext) {
            // Cancels any earlier countdown, so a restarted update does not leave two pollers
            // emitting events.
            countDownJob?.cancel()
            countDownJob = null
            countDownJob = CountDownUtils.countDownCoroutines(
                lifecycleScope = this,
                total = 100,
                onTick = {
                    viewModelScope.launch(coroutineContext) {
                        withContext(coroutineContext) {
                            when (val r = repo.getOtaUpdateResultByTaskID(deviceID, taskID)) {
                                is ApiResponse.Success -> {
                                    val result =
                                        r.data?.data?.result
                                    Log.d(
                                        TAG,
                                        "getOtaUpdateResultByTaskID: deviceID = $deviceID, taskId = $taskID, tick = ${it}, result = $result"
                                    )
                                    // A null or empty result, or any value other than the three
                                    // handled strings, emits nothing and lets polling continue.
                                    if (!result.isNullOrEmpty()) {
                                        when (result) {
                                            "updating" -> eventFlow.emit(
                                                FirmwareUpdateEvent.Updating()
                                            )

                                            "failed" -> {
                                                eventFlow.emit(FirmwareUpdateEvent.UpdateFail())
                                                // Stops further ticks, so neither a later poll nor
                                                // the timeout emits a second outcome.
                                                countDownJob?.cancel()
                                                countDownJob = null
                                            }

                                            "success" -> {
                                                // Success and failure both cancel polling early.
                                                eventFlow.emit(FirmwareUpdateEvent.UpToDated())
                                                countDownJob?.cancel()
                                                countDownJob = null
                                            }
                                        }
                                    }
                                }

                                else -> {}
                            }

                        }
                    }
                },
                3000L,
                onFinish = {
                    countDownJob?.cancel()
                    countDownJob = null
                    viewModelScope.launch {
                        withContext(coroutineContext) {
                            Log.d(TAG, "getOtaUpdateResultByTaskID: time out ")
                            eventFlow.emit(FirmwareUpdateEvent.UpdateFail())
                        }
                    }
                }
            )
            // The job comes back from countDownCoroutines; calling start on a job that is already
            // running has no effect.
            countDownJob?.start()
        }
    }


    /**
     * Sends firmwareID under the key "firmwareID" with the target "mcu".
     */
    fun executeFirmwareUpdateTask(deviceID: String, firmwareID: String) {
        viewModelScope.launch(coroutineContext) {
            //开始固件升级任务
            val map = mutableMapOf("firmwareID" to firmwareID)

            // Error and exception responses are reported as a failure.
            when (val r =
                repo.executeFirmwareUpdateTask(deviceID, "mcu", map)) {
                is ApiResponse.Success -> {
                    val otaResultBean = r.data?.data
                    // A successful response with no body or an empty taskID emits no event and
                    // starts no polling.
                    if (otaResultBean != null && otaResultBean.taskID.isNotEmpty()) {
                        startCountDown(deviceID, otaResultBean.taskID)
                    }
                }

                else -> eventFlow.emit(FirmwareUpdateEvent.UpdateFail())
            }
        }
    }


    fun getDeviceMcuFirmwareInfo(deviceID: String) {
        viewModelScope.launch(coroutineContext) {
            when (val r = repo.getDeviceMcuFWInfo(deviceID)) {
                is ApiResponse.Success -> {
                    val otaInfo = r.data?.data
                    Log.d(TAG, "getDeviceMcuFirmwareInfo: otaInfo = $otaInfo")
                    // A non-empty version means an update is available. A null body or an empty
                    // version is reported as UpToDated. Error responses emit nothing.
                    if (otaInfo != null && !otaInfo.firmware?.version.isNullOrEmpty()) {
                        fwVersion = otaInfo.firmware?.version.toString()
                        eventFlow.emit(FirmwareUpdateEvent.NewVersion(otaInfo))
                    } else eventFlow.emit(FirmwareUpdateEvent.UpToDated())
                }

                else -> {}
            }
        }
    }


    companion object {
        const val TAG = "DeviceOtaVM"
        /**
         * Shared by every instance and kept after the ViewModel is cleared. It stays empty until a
         * version is found and is not reset when the device is reported up to date.
         */
        var fwVersion = ""
    }
}
