package com.belderix.mx_module_link.connectnet.adddevice

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.Utils as BlankjUtils
import com.google.gson.Gson
import com.pellerel.mylibra.utils.com.belderix.locklib.bean.ScannedDeviceBaseInfo
import com.belderix.locklib.BleLockManager
import com.belderix.locklib.entity.DiscoveredBluetoothDevice
import com.belderix.locklib.entity.PhilipsBleCommand
import com.belderix.locklib.service.BleCallback
import com.belderix.locklib.utils.AesUtil
import com.belderix.locklib.utils.ByteUtil
import com.belderix.locklib.utils.CRC8
import com.belderix.locklib.utils.Code
import com.belderix.locklib.utils.NewBleAesUtil
import com.belderix.locklib.utils.Sha256Utils
import com.belderix.mx_lib_base.bean.base.DeviceProvisionInfoBean
import com.belderix.mx_lib_base.bean.base.PWProductBean
import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.CountDownUtils
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.Utils
import com.belderix.mx_module_link.connectnet.bean.BaseData
import com.belderix.mx_module_link.connectnet.bean.DeviceProvisionRequester
import com.belderix.mx_module_link.connectnet.bean.MacManufacturerRequest
import com.belderix.mx_module_link.connectnet.bean.PingBean
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo
import com.belderix.mx_module_link.connectnet.data.ProvisionStepData
import com.belderix.mx_module_link.connectnet.net.LinkRepo
import com.belderix.mx_module_link.connectnet.utils.DataDesensitizedUtils
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import java.nio.charset.Charset
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Key under which the search text lives in the SavedStateHandle; searchProductQuery repeats it as
 * a literal, so renaming one means renaming both.
 */
private const val SEARCH_QUERY = "searchQuery"


@HiltViewModel
class ZhiLongDeviceLinkVM @Inject constructor(
    val linkRepo: LinkRepo,
    val applicationContext: Application,
    private val gson: Gson,
    private val savedStateHandle: SavedStateHandle
) : ViewModel(),
    CoroutineScope {

    /**
     * Survives process death through the SavedStateHandle and starts as an empty string when
     * nothing was saved under the key.
     */
    val searchProductQuery: StateFlow<String> =
        savedStateHandle.getStateFlow("searchQuery", "")

    companion object {
        const val TAG = "ZhiLongDeviceLinkVM"
        /** The token the cloud gave for the device's MAC check goes back under this command. */
        const val WRITE_MAC_FACTOR_DATA_TYPE: Byte = PhilipsBleCommand.Receive.Cipher_MAC_FACTOR
    }


    /**
     * Set by startConnectDevice and again by ping; reconnect replays it, and refreshUI and
     * checkBindingStatus read its bindingCode, so it must outlive the first connection attempt.
     */
    var mDeviceProvisionRequester: DeviceProvisionRequester? = null

    /**
     * 产品列表
     */
    var mPWProductList: MutableLiveData<List<PWProductBean>> = MutableLiveData()

    /**
     * 蓝牙设备 map
     */
    var mBTDeviceMap: MutableLiveData<Map<String, DiscoveredBluetoothDevice>> = MutableLiveData()

    /**
     * 配网步骤
     */
    var mProvisionStepList: MutableLiveData<MutableList<ProvisionStepBean>> = MutableLiveData()
    /**
     * 配网步骤状态
     */
    var mProvisionStatus: MutableLiveData<ProvisionStepBean?> = MutableLiveData(null)

    /**
     * 是否显示错误弹框
     */
    var mShowErrorDialog: MutableLiveData<Boolean?> = MutableLiveData(null)


    /**
     * 是否显示重试
     */
    var mIsShowRetry: MutableSharedFlow<Boolean> = MutableSharedFlow()

    /**
     * 是否显示完成
     */
    var mIsShowComplete: MutableSharedFlow<Boolean> = MutableSharedFlow()

    /**
     * 蓝牙是否打开
     */
    var mIsBtEnabled: MutableSharedFlow<Boolean> = MutableSharedFlow()

    var mIsBtOpenDialog: MutableSharedFlow<Boolean> = MutableSharedFlow()
    var isShowScanAgain: MutableSharedFlow<Boolean> = MutableSharedFlow()



    /**
     * 倒计时任务
     */
    var mProvisionCountDownJob: Job? = null

    /**
     * Holds the countdown started by checkBindingStatus; disconnect, clearProvisionData and each
     * new check cancel it, so at most one binding check runs through this field.
     */
    var mBindCheckJob: Job? = null

    var mBindingDeviceId: MutableLiveData<String> = MutableLiveData("")

    /**
     * Supplies the zhilongData step templates that initBTProvisionStep copies into
     * mInitProvisionStepList.
     */
    var provisiontStepData = ProvisionStepData(applicationContext)

    /**
     * Template steps for this device type, set by initBTProvisionStep; as a lateinit property it
     * must be set before startConnectDevice or reconnectAfterProvision read it, or they throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mInitProvisionStepList: List<ProvisionStepBean>


    /**
     * Cleared at the start of each connection, set true when the provisioning countdown ends, and
     * overwritten with every value emitted on mIsShowRetry.
     */
    var isProvisionFailed = false
    /**
     * Masking level from the ping reply, parsed with toInt() by the send-step branches of onState.
     * SSID and password are shown in full when it is non-zero, token and bind code only when it is
     * above 1: with "1" the SSID and password appear plainly while token and bind code are masked,
     * with "0" all four are masked, with "2" none are.
     */
    var isHiddenContent = ""
    /**
     * Starts as an empty result bean; clearProvisionData and reconnectAfterProvision set it to
     * null so that no result is held.
     */
    var mProvisionResult: MutableStateFlow<ProvisionResultBean?> =
        MutableStateFlow(ProvisionResultBean())

    var _setDeviceNameResult = MutableStateFlow(false)
    val setDeviceNameResult: StateFlow<Boolean> = _setDeviceNameResult.asStateFlow()

    /**
     * Step 0, built by startConnectDevice with the upper-cased device address;
     * reconnectAfterProvision posts it as the current status, so it needs one earlier
     * startConnectDevice that got past its device check.
     */
    lateinit var connectDeviceStep: ProvisionStepBean


    /**
     * Filled by onGetProductInfo with the requester's display category name, or an empty string
     * when any link in that chain is null.
     */
    var _provisionDeviceCategory = MutableStateFlow<String>("")
    val provisionDeviceCategory: StateFlow<String> = _provisionDeviceCategory.asStateFlow()

    /**
     * While true, onState drops every code. reconnect sets it and the delayed branch of
     * startConnectDevice clears it, so codes from the old connection are ignored for about 3.5
     * seconds (500 ms plus 3 s).
     */
    var isReconnect: Boolean = false

    var discoveredBTDevice: DiscoveredBluetoothDevice? = null
    var scannedDeviceInfo: ScannedDeviceInfo? = null
    /**
     * Empty placeholder until startConnectDevice fills it from the scanned device; reset and
     * startConnectAfterDiscovery send whatever it holds at call time.
     */
    var scannedBaseDeviceInfo: ScannedDeviceBaseInfo = ScannedDeviceBaseInfo("", "", "", "", arrayOf())

    /**
     * Assigned in onState on every code that is not dropped; ping and the MAC-factor write pass it
     * on for their replies, and both are reached only from onState after this assignment.
     */
    lateinit var callBack: BleCallback<String>

    /**
     * Makes the view model its own CoroutineScope on Dispatchers.IO; the context holds only a
     * dispatcher and no Job, so coroutines launched directly on it are not cancelled when the view
     * model is cleared. The methods here launch on viewModelScope or GlobalScope instead.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO


    /**
     * Must run before startConnectDevice: it sets the lateinit templates, publishes a fresh copy
     * of them as the step list and clears the current status.
     */
    fun initBTProvisionStep() {
        mInitProvisionStepList = provisiontStepData.zhilongData
        mProvisionStepList.postValue(mInitProvisionStepList.toMutableList())
        mProvisionStatus.postValue(null)
    }

    /**
     * 锁蓝牙连接入口
     * isReconnect: 是否重连
     */
    fun startConnectDevice(context: Context, provisionRequester: DeviceProvisionRequester?, isReconnect: Boolean) {
        // Stored so reconnect can call this method again with the same requester.
        mDeviceProvisionRequester = provisionRequester
        // On a first connect the list is emptied; if the requester has no discovered device, the
        // method ends with the list left empty.
        if (!isReconnect) {
            mProvisionStepList.postValue(ArrayList())
        }
        LogUtil.d(
            TAG,
            "startConnectDevice: discoveredBTDevice = ${
                Gson().toJson(
                    provisionRequester?.scannedDeviceInfo
                )
            }"
        )
        // Everything below runs only when the requester, its scanned info and its discovered
        // Bluetooth device are all non-null; otherwise nothing connects and no countdown starts.
        provisionRequester?.scannedDeviceInfo?.discoveredBTDevice?.let {
            discoveredBTDevice = it
            scannedDeviceInfo = provisionRequester.scannedDeviceInfo
            val deviceProvisionInfo = provisionRequester.deviceProvisionInfo

            val sdkParams = mutableMapOf<String, Any?>()
            // Kotlin's toString() on a null value yields the text "null", so missing Wi-Fi info
            // sends "null" for ssid and password rather than leaving out the keys.
            sdkParams["ssid"] = provisionRequester.wifiInfo?.wifiSsid.toString()
            sdkParams["password"] = provisionRequester.wifiInfo?.password.toString()
            sdkParams["binding_code"] = provisionRequester.bindingCode
            // The shared-preferences token goes into the JSON body; the BLE write after
            // WIFI_PWD_REC sends DataStoreUtils.getPWAccessToken() instead.
            sdkParams["user_token"] = SharedPreferencesHelper.getInstance().getSP("token")

            deviceProvisionInfo?.apply {
                sdkParams["activate_url"] = activationURL.toString()
                sdkParams["certificationUrl"] = certificationURL.toString()
                sdkParams["bindUrl"] = bindingURL.toString()
                sdkParams["otaUrl"] = otaURL.toString()
            }

            provisionRequester.provisionProduct?.apply {
                sdkParams["productId"] = productId
                sdkParams["modelId"] = model
                // extraData carries the same productId value as the productId key.
                sdkParams["extraData"] = productId
            }

            // Becomes {"type":"apinfo","data":{...}} and is turned into a JSONObject when
            // connectEnter calls BleLockManager.connect.
            val jsonBody = mapOf(
                "type" to "apinfo",
                "data" to sdkParams
            )

            // Missing fields become empty strings. parsedBTAddress is later upper-cased for
            // display and sent in the ping request; ping also hashes it without colons and builds
            // the AES key from it.
            scannedBaseDeviceInfo = ScannedDeviceBaseInfo(
                scannedBTAddress = provisionRequester.scannedDeviceInfo?.scannedBtAddress ?: "",
                parsedBTAddress = provisionRequester.scannedDeviceInfo?.parsedBtAddress ?: "",
                model = provisionRequester.scannedDeviceInfo?.pwProduct?.name ?: "",
                seriesName = provisionRequester.scannedDeviceInfo?.pwProduct?.productSeries ?: "",
                arrayOf()
            )

            val strConnectDevice: String = context.resources.getString(R.string.connect_device)
            val strSendAppInfo: String = context.resources.getString(R.string.send_app_info)
            // Inserted into the connect-device text through String.format, so that resource must
            // carry one placeholder for it.
            val btAddress = scannedBaseDeviceInfo.parsedBTAddress.uppercase()
            connectDeviceStep =
                ProvisionStepBean(0, String.format(strConnectDevice, btAddress), ProvisionStepStatusEnum.STEP_LOADING, 0,true)
            // toMutableList makes a new list but keeps the same step objects, so setting them to
            // not started also changes the entries of mInitProvisionStepList itself.
            val provisionSteps = mInitProvisionStepList.toMutableList()
            provisionSteps.forEach {
                it.stepStatus = ProvisionStepStatusEnum.STEP_NOT_STARTED
            }
            // Slot 0 always holds the freshly built connect step, so the template list needs at
            // least one entry.
            provisionSteps[0] = connectDeviceStep
            mProvisionStepList.postValue(provisionSteps)
            mProvisionStatus.postValue(connectDeviceStep)
            postRxBusEvent(connectDeviceStep.step, ProvisionStepStatusEnum.STEP_LOADING)

            // Clears the failure flag and drops the old countdown before connectEnter starts a new
            // one; otherwise an earlier countdown could still finish and report a failure on this
            // run.
            isProvisionFailed = false
            mProvisionCountDownJob?.cancel()
            mProvisionCountDownJob = null

            if (isReconnect) {
                // 延迟 3 秒后在主线程重新连接
                GlobalScope.launch {
                    // The wait runs on GlobalScope, so clearing the view model does not cancel it;
                    // isReconnect is cleared only after the wait, on the main thread, right before
                    // the new connect.
                    delay(3 * 1000L)
                    withContext(Dispatchers.Main) {
                        this@ZhiLongDeviceLinkVM.isReconnect = false
                        connectEnter(discoveredBTDevice!!, scannedBaseDeviceInfo, jsonBody, provisionRequester, deviceProvisionInfo, context, strSendAppInfo)
                    }
                }
            } else {
                // Non-null here because it was assigned from the let receiver a few lines above.
                val btDevice = discoveredBTDevice!!
                connectEnter(btDevice, scannedBaseDeviceInfo, jsonBody, provisionRequester, deviceProvisionInfo, context, strSendAppInfo)
            }
        }
    }

    /**
     * Connects and wires the whole provisioning state machine. It expects startConnectDevice or
     * startConnectAfterDiscovery to have set the step list, scannedBaseDeviceInfo and
     * mDeviceProvisionRequester; progress is reported only through refreshUI, showError and
     * postRxBusEvent.
     */
    internal fun connectEnter(discoveredBTDevice: DiscoveredBluetoothDevice, scannedDeviceInfo: ScannedDeviceBaseInfo, jsonBody: Map<String, Any?>, provisionRequester: DeviceProvisionRequester, deviceProvisionInfo: DeviceProvisionInfoBean?, context: Context, strSendAppInfo: String) {
        // The 60 goes to Utils.countDownCoroutines with an empty tick handler; only the onFinish
        // block acts. When it runs and the status has not failed yet, a run still on step 1 is
        // failed and disconnected, and in all cases isProvisionFailed becomes true.
        mProvisionCountDownJob =
            Utils.countDownCoroutines(60,
                { i: Int -> },
                onFinish = {
                    GlobalScope.launch(Dispatchers.IO) {
                        val value = mProvisionStatus.value
                        // Skips the timeout report when some code has already put the current step
                        // into the failed state.
                        if (value?.stepStatus != ProvisionStepStatusEnum.STEP_FAILED) {
                            val currentStatus = value?.step
                            var step: Int
                            var stepStatus: ProvisionStepStatusEnum?
                            var stepDesc: String?

                            val loadingStatusList = listOf(
                                ProvisionStepStatusEnum.STEP_SUCCESS, ProvisionStepStatusEnum.STEP_LOADING,
                                ProvisionStepStatusEnum.STEP_FAILED, ProvisionStepStatusEnum.STEP_COMPLETED
                            )

                            mProvisionStepList.value?.let {
                                for (data in it) {
                                    // Fires only when the current step is 1 and some step in the
                                    // list is success, loading, failed or completed. Step 0
                                    // normally is, so a run stuck on step 1 at timeout is reported
                                    // failed. Example: status on step 1 and entry 0 successful
                                    // means the first loop pass posts the failure and disconnects.
                                    if (currentStatus == 1 && data.stepStatus?.let { stepStatus ->
                                            loadingStatusList.contains(
                                                stepStatus
                                            )
                                        } == true) {
                                        // The failure status takes the enum's own step value as
                                        // its step number, not 1.
                                        step = ProvisionStepStatusEnum.STEP_FAILED.getStepValue()
                                        stepDesc = BlankjUtils.getApp().resources.getString(R.string.project_request_failed)
                                        stepStatus = ProvisionStepStatusEnum.STEP_FAILED
                                        mProvisionStatus.postValue(
                                            ProvisionStepBean(step, stepDesc, stepStatus, 0)
                                        )
                                        postRxBusEvent(step, stepStatus)
                                        disconnect()
                                        // Leaves the let block, so the failure is posted and
                                        // disconnect called at most once per timeout.
                                        return@let
                                    }
                                }
                            }
                        }
                        // Set whether or not a failure was posted above.
                        isProvisionFailed = true
                    }
                    mProvisionCountDownJob?.cancel()
                }
            )
        //显示重试按钮
        GlobalScope.launch(Dispatchers.IO) {
            // Each connectEnter call starts one more collector on the retry flow. SharedFlow
            // collection never ends on its own, and every true that refreshUI emits for a failed
            // step lands in isProvisionFailed.
            mIsShowRetry.collect {
                isProvisionFailed = it
            }
        }

        // Passes the "apinfo" body as a JSONObject; all progress comes back through the onState
        // override of this callback object.
        BleLockManager.getInstance().connect(discoveredBTDevice,
            scannedDeviceInfo,
            JSONObject(jsonBody.toMap()),
            object : BleCallback<String> {

                override fun call(value: String?) {
                    LogUtil.d(TAG, "startConnectDevice: call: value = $value")
                }

                override fun onResult(json: String?) {
                    LogUtil.d(TAG, "startConnectDevice: onResult: json = $json")
                }

                override fun onState(code: Code?, command: String?) {
                    // Once any step has failed, or while a reconnect is pending, all further codes
                    // are ignored, so a failed run must be restarted to make progress.
                    if (mProvisionStatus.value?.stepStatus == ProvisionStepStatusEnum.STEP_FAILED || isReconnect) {
                        return
                    }
                    // Saves this callback so ping and the MAC-factor write route their replies
                    // back into this same onState.
                    callBack = this
                    LogUtil.d(TAG, "startConnectDevice: onState : code = $code")
                    // The refreshUI positions below run from 0 to 20, so the step list needs at
                    // least 21 entries. With a shorter list, get throws inside refreshUI and the
                    // update is dropped silently.
                    if (code == Code.UUID_ERROR) {
                        val uuidErrortip = BlankjUtils.getApp().resources.getString(R.string.zl_uuid_error)
                        refreshUI(
                            -22, uuidErrortip,
                            scannedDeviceInfo.parsedBTAddress.uppercase(), 0, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_CONNECT_FAIL) {
                        val connectErrortip = BlankjUtils.getApp().resources.getString(R.string.zl_connect_device_error)
                        refreshUI(
                            -23,
                            connectErrortip,
                            scannedDeviceInfo.parsedBTAddress.uppercase(),
                            0,
                            ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.STATE_BLE_CONNECTED) {
                        // Marks connection (step 0) successful before deciding whether to go on to
                        // ping.
                        refreshUI(
                            0,
                            context.resources.getString(R.string.connect_device),
                            null,
                            0,
                            ProvisionStepStatusEnum.STEP_SUCCESS
                        )
                        // serviceUuids must be non-null and non-empty; only the first advertised
                        // UUID is compared.
                        val serviceUuidList = discoveredBTDevice.scanResult.scanRecord?.serviceUuids
                        val serviceUuid = serviceUuidList!![0].toString()
                        // Only a device whose first service UUID matches this value goes on to
                        // ping; any other device stays with step 0 successful and nothing more is
                        // sent.
                        if (serviceUuid == "00000822-0000-1000-8000-00805f9b34fb") {
                            // ping reads index 1 of this list, so it needs at least two steps; the
                            // checks here only make sure the list is not empty.
                            if (mProvisionStepList.value?.isNotEmpty() == true) {
                                if (mProvisionStepList.value!!.size > 0) {
                                    ping(discoveredBTDevice, scannedDeviceInfo, provisionRequester, mProvisionStepList.value!!, this@ZhiLongDeviceLinkVM.callBack)
                                }
                            }

                        }
                    } else if (code == Code.CIPHER_MAC_SERIAL_REC) {
                        refreshUI(
                            -128, code!!.message,
                            null, 2, ProvisionStepStatusEnum.STEP_SUCCESS
                        )
                    } else if (code == Code.STATE_BLE_DISCONNECTED) {
                        val bluetoothDisconnect: String? = BlankjUtils.getApp().resources.getString(R.string.zl_bluetooth_disconnect)
                        showError(bluetoothDisconnect, null)

                    } else if (code == Code.Cipher_MAC_FACTOR) {
                        // Marks step 3 loading, then asks the cloud for a token for the
                        // upper-cased MAC on an IO coroutine.
                        refreshUI(
                            15, BlankjUtils.getApp().resources.getString(R.string.zl_valid_app),
                            null, 3, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        val body = MacManufacturerRequest()
                        body.mac = scannedDeviceInfo.parsedBTAddress.uppercase()
                        viewModelScope.launch(Dispatchers.IO) {
                            linkRepo.macManufacturer(body).onSuccess {
                                val willData = this.data?.data
                                // An empty payload ends the handler with no UI change, leaving
                                // step 3 loading.
                                if (ObjectUtils.isEmpty(willData)) return@onSuccess
                                // A payload without a token fails step 3 rather than writing an
                                // empty value to the device.
                                if (ObjectUtils.isEmpty(willData?.token)) {
                                    val toTokenError = BlankjUtils.getApp().resources.getString(R.string.zl_to_token_error)
                                    refreshUI(
                                        112, toTokenError,
                                        null, 3, ProvisionStepStatusEnum.STEP_FAILED
                                    )
                                    return@onSuccess
                                }
                                // Sends the token under WRITE_MAC_FACTOR_DATA_TYPE with the saved
                                // callBack, so the device's answer comes back into this onState.
                                BleLockManager.getInstance().writeData(WRITE_MAC_FACTOR_DATA_TYPE, willData!!.token, discoveredBTDevice, this@ZhiLongDeviceLinkVM.callBack, 2, scannedDeviceInfo)
                            }.onError {
                                LogUtil.d(TAG, "startConnectDevice: err body = $body , e = $this")
                                // A failed request marks whatever step is current as failed with
                                // the network-error text.
                                errorNet()
                            }
                        }

                    } else if (code == Code.VALID_DEVICE_ERROR) {
                        // Device validation failures land on step 2, app validation failures on
                        // step 3.
                        refreshUI(
                            112, code?.message,
                            null, 2, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.VALID_APP_ERROR) {
                        refreshUI(
                            127, code?.message,
                            null, 3, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.START_SEND_CONTENT) {
                        LogUtil.d(
                            TAG,
                            "startConnectDevice: 发送ssid = ${provisionRequester.wifiInfo?.wifiSsid}"
                        )
                        // From here each acknowledgement follows one pattern: mark the step just
                        // confirmed, mark the next one loading, write the next field. This branch
                        // starts the chain by marking step 4 done and sending the SSID as field 1.
                        refreshUI(
                            -17, BlankjUtils.getApp().resources.getString(R.string.zl_send_wifi),
                            null, 4, ProvisionStepStatusEnum.STEP_SUCCESS
                        )
                        // The SSID is masked unless isHiddenContent is non-zero. toInt() throws on
                        // text that is not a number, so these branches depend on ping having
                        // stored a numeric level first.
                        refreshUI(
                            -127, BlankjUtils.getApp().resources.getString(R.string.zl_send_ssid),
                            if (isHiddenContent.toInt() != 0) {
                                provisionRequester.wifiInfo?.wifiSsid.toString()
                            } else {
                                DataDesensitizedUtils.desensitizedContent(provisionRequester.wifiInfo?.wifiSsid.toString())
                            },
                            5, ProvisionStepStatusEnum.STEP_LOADING
                        )

                        // Field 1 carries the SSID; WIFI_SSID_REC answers it.
                        BleLockManager.getInstance().writeData(
                            1,
                            provisionRequester.wifiInfo?.wifiSsid.toString(),
                            discoveredBTDevice,
                            this,
                            2,
                            scannedDeviceInfo
                        )
                    } else if (code == Code.WIFI_SSID_REC) {
                        LogUtil.d(
                            TAG,
                            "startConnectDevice: 发送password = ${DataDesensitizedUtils.desensitizedContent(provisionRequester.wifiInfo?.password.toString())}"
                        )
                        // Marks step 5 again with the library's confirmation text, then moves on
                        // to the password at step 6.
                        refreshUI(
                            -127, code?.message,
                            if (isHiddenContent.toInt() != 0) {
                                provisionRequester.wifiInfo?.wifiSsid.toString()
                            } else {
                                DataDesensitizedUtils.desensitizedContent(provisionRequester.wifiInfo?.wifiSsid.toString())
                            },
                            5, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        refreshUI(
                            -126, BlankjUtils.getApp().resources.getString(R.string.zl_send_pwd),
                            if (isHiddenContent.toInt() != 0) {
                                provisionRequester.wifiInfo?.password.toString()
                            } else {
                                DataDesensitizedUtils.desensitizedContent(provisionRequester.wifiInfo?.password.toString())
                            },
                            6, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        // Field 2 carries the password; WIFI_PWD_REC answers it.
                        BleLockManager.getInstance().writeData(
                            2,
                            provisionRequester.wifiInfo?.password.toString(),
                            discoveredBTDevice,
                            this,
                            2,
                            scannedDeviceInfo
                        )
                    } else if (code == Code.WIFI_PWD_REC) {
                        LogUtil.d(
                            TAG,
                            "startConnectDevice: 发送token = ${DataDesensitizedUtils.desensitizedContent(SharedPreferencesHelper.getInstance().getSP("token"))}"
                        )
                        refreshUI(
                            -126, code?.message,
                            if (isHiddenContent.toInt() != 0) {
                                provisionRequester.wifiInfo?.password.toString()
                            } else {
                                DataDesensitizedUtils.desensitizedContent(provisionRequester.wifiInfo?.password.toString())
                            },
                            6, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        // Token and bind code use a stricter rule than SSID and password: they are
                        // masked while isHiddenContent is 0 or 1 and shown only from 2 up.
                        refreshUI(
                            -125, BlankjUtils.getApp().resources.getString(R.string.zl_send_token),
                            if (isHiddenContent.toInt() <= 1) {
                                DataDesensitizedUtils.desensitizedContent(DataStoreUtils.getPWAccessToken())
                            } else {
                                DataStoreUtils.getPWAccessToken()
                            },
                            7, ProvisionStepStatusEnum.STEP_LOADING
                        )

                        // Field 3 carries the DataStore access token, not the shared-preferences
                        // token placed in the JSON body.
                        BleLockManager.getInstance().writeData(
                            3,
                            DataStoreUtils.getPWAccessToken(),
                            discoveredBTDevice,
                            this,
                            2,
                            scannedDeviceInfo
                        )
                    } else if (code == Code.TOKEN_REC) {
                        LogUtil.d(
                            TAG,
                            "startConnectDevice: 发送bindcode = ${DataDesensitizedUtils.desensitizedContent(provisionRequester.bindingCode)}"
                        )
                        refreshUI(
                            -125, code?.message,
                            if (isHiddenContent.toInt() <= 1) {
                                DataDesensitizedUtils.desensitizedContent(DataStoreUtils.getPWAccessToken())
                            } else {
                                DataStoreUtils.getPWAccessToken()
                            },
                            7, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        refreshUI(
                            -124, BlankjUtils.getApp().resources.getString(R.string.zl_send_bindcoe),
                            if (isHiddenContent.toInt() <= 1) {
                                DataDesensitizedUtils.desensitizedContent(provisionRequester.bindingCode)
                            } else {
                                provisionRequester.bindingCode
                            },
                            8, ProvisionStepStatusEnum.STEP_LOADING
                        )

                        // Field 4 carries the binding code; BINDCODE_REC answers it.
                        BleLockManager.getInstance().writeData(
                            4,
                            provisionRequester.bindingCode,
                            discoveredBTDevice,
                            this,
                            2,
                            scannedDeviceInfo
                        )
                    } else if (code == Code.BINDCODE_REC) {
                        LogUtil.d(
                            TAG,
                            "startConnectDevice: 发送productid = ${provisionRequester.provisionProduct?.productId}"
                        )
                        refreshUI(
                            -124, code?.message,
                            if (isHiddenContent.toInt() <= 1) {
                                DataDesensitizedUtils.desensitizedContent(provisionRequester.bindingCode)
                            } else {
                                provisionRequester.bindingCode
                            },
                            8, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        // Step 9 shows the requester product's seriesName, while field 5 below
                        // sends the scanned product's id.
                        refreshUI(
                            -123,
                            BlankjUtils.getApp().resources.getString(R.string.zl_send_product_name),
                            provisionRequester.provisionProduct?.seriesName,
                            9, ProvisionStepStatusEnum.STEP_LOADING
                        )

                        // Field 5 is the scanned product's id; PRODUCTID_REC answers it.
                        BleLockManager.getInstance().writeData(
                            5,
                            provisionRequester.scannedDeviceInfo?.pwProduct?.id,
                            discoveredBTDevice,
                            this,
                            2,
                            scannedDeviceInfo
                        )
                    } else if (code == Code.PRODUCTID_REC) {
                        LogUtil.d(
                            TAG,
                            "startConnectDevice: 发送modelid = ${provisionRequester.scannedDeviceInfo?.pwProduct?.model}"
                        )
                        refreshUI(
                            -123, code?.message,
                            provisionRequester.scannedDeviceInfo?.pwProduct?.seriesName,
                            9, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        // Step 10 shows modelName, while field 6 sends productModel from the same
                        // scanned product.
                        refreshUI(
                            -122,
                            BlankjUtils.getApp().resources.getString(R.string.zl_send_model_name),
                            provisionRequester.scannedDeviceInfo?.pwProduct?.modelName,
                            10, ProvisionStepStatusEnum.STEP_LOADING
                        )


                        BleLockManager.getInstance()
                            .writeData(
                                6,
                                provisionRequester.scannedDeviceInfo?.pwProduct?.productModel,
                                discoveredBTDevice,
                                this,
                                2,
                                scannedDeviceInfo
                            )
                    } else if (code == Code.MODELID_REC) {
                        LogUtil.d(
                            TAG,
                            "startConnectDevice: 发送certification_url = ${deviceProvisionInfo?.certificationURL}"
                        )
                        refreshUI(
                            -122, code?.message,
                            provisionRequester.scannedDeviceInfo?.pwProduct?.modelName,
                            10, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        refreshUI(
                            -121,
                            BlankjUtils.getApp().resources.getString(R.string.zl_send_certification_url),
                            null, 11, ProvisionStepStatusEnum.STEP_LOADING
                        )

                        // Fields 7 to 10 send the certification, activation, bind and OTA URLs in
                        // that order, each only after the previous one is acknowledged.
                        BleLockManager.getInstance().writeData(
                            7,
                            deviceProvisionInfo?.certificationURL,
                            discoveredBTDevice,
                            this,
                            2,
                            scannedDeviceInfo
                        )
                    } else if (code == Code.CERTIFICATION_URL_REC) {
                        LogUtil.d(
                            TAG,
                            "startConnectDevice: 发送activation_url = ${deviceProvisionInfo?.activationURL}"
                        )
                        refreshUI(
                            -121, code?.message,
                            null, 11, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        refreshUI(
                            -120,
                            BlankjUtils.getApp().resources.getString(R.string.zl_send_activation_url),
                            null, 12, ProvisionStepStatusEnum.STEP_LOADING
                        )

                        BleLockManager.getInstance().writeData(
                            8,
                            deviceProvisionInfo?.activationURL,
                            discoveredBTDevice,
                            this,
                            2,
                            scannedDeviceInfo
                        )
                    } else if (code == Code.ACTIVATION_URL_REC) {
                        LogUtil.d(
                            TAG,
                            "startConnectDevice: 发送bind_url = ${deviceProvisionInfo?.bindingURL}"
                        )
                        refreshUI(
                            -120, code?.message,
                            null, 12, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        refreshUI(
                            -119,
                            BlankjUtils.getApp().resources.getString(R.string.zl_send_bind_url),
                            null, 13, ProvisionStepStatusEnum.STEP_LOADING
                        )

                        BleLockManager.getInstance().writeData(
                            9,
                            deviceProvisionInfo?.bindingURL,
                            discoveredBTDevice,
                            this,
                            2,
                            scannedDeviceInfo
                        )
                    } else if (code == Code.BIND_URL_REC) {
                        LogUtil.d(TAG, "startConnectDevice: 发送ota_url = ${deviceProvisionInfo?.otaURL}")
                        refreshUI(
                            -119, code?.message,
                            null, 13, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        // The OTA step is marked success as soon as its URL is sent, before
                        // OTA_URL_REC arrives.
                        refreshUI(
                            -118,
                            BlankjUtils.getApp().resources.getString(R.string.zl_send_wifi_ota_url),
                            null, 14, ProvisionStepStatusEnum.STEP_SUCCESS
                        )

                        BleLockManager.getInstance().writeData(
                            10,
                            deviceProvisionInfo?.otaURL,
                            discoveredBTDevice,
                            this,
                            2,
                            scannedDeviceInfo
                        )
                    } else if (code == Code.OTA_URL_REC) {
                        // No write follows the OTA acknowledgement; later steps advance only as
                        // the library reports router, MQTT, activation, bind, certificate and
                        // cloud codes.
                        LogUtil.d(TAG, "发送ota_url成功")
                        refreshUI(
                            -118, code?.message,
                            null, 14, ProvisionStepStatusEnum.STEP_SUCCESS
                        )
                        // Moves to step 15 with the library's own in-progress text for the router
                        // connection.
                        refreshUI(
                            -95,
                            Code.BLE_CONNECT_ROUTER_BE_IN_PROGRESS.message,
                            null, 15, ProvisionStepStatusEnum.STEP_LOADING
                        )
                    } else if (code == Code.BLE_CONNECT_ROUTER_BE_IN_PROGRESS) {
                        refreshUI(
                            -95, code?.message,
                            null, 15, ProvisionStepStatusEnum.STEP_LOADING
                        )
                    } else if (code == Code.BLE_CONNECT_ROUTER_SUCCESS) {
                        refreshUI(
                            -96,
                            code?.message,
                            null,
                            15,
                            ProvisionStepStatusEnum.STEP_SUCCESS
                        )
                    } else if (code == Code.BLE_CONNECT_ROUTER_FAIL) {
                        refreshUI(
                            -94,
                            code?.message,
                            null,
                            15,
                            ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_ACTIVE_SUCCESS) {
                        // Decodes a name from the reply. Spaces are removed, the first 8 hex
                        // digits and the last 2 are dropped, and the rest is read as UTF-8.
                        // Example: a 20-digit reply keeps digits 8 to 17, five bytes. The text
                        // needs at least 10 hex digits or substring throws.
                        val commandHex = command?.replace(" ", "")
                        val nameHex = commandHex?.substring(8, commandHex.length - 2)
                        val bytes = ByteUtil.hexStringToBytes(nameHex)
                        val name = String(bytes, Charset.forName("UTF-8"))
                        // The decoded name is formatted into the step 17 text.
                        refreshUI(
                            -80, code?.message,
                            name,
                            17, ProvisionStepStatusEnum.STEP_SUCCESS
                        )
                    } else if (code == Code.BLE_SEND_ACTIVE_BE_IN_PROGRESS) {
                        refreshUI(
                            -79, code?.message,
                            null, 17, ProvisionStepStatusEnum.STEP_LOADING
                        )
                    } else if (code == Code.BLE_SEND_ACTIVE_FAIL) {
                        refreshUI(
                            -76, code?.message,
                            null, 17, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_ACTIVE_CLOUD_RETURN_ERR) {
                        refreshUI(
                            -78, code?.message,
                            null, 17, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_ACTIVE_RESPONSE_ERR) {
                        refreshUI(
                            -77, code?.message,
                            null, 17, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_SUCCESS) {
                        // MQTT info is step 16 although its codes are checked after the step 17
                        // activation codes; the branch order does not matter because each code
                        // matches only one branch.
                        refreshUI(
                            -64, code?.message,
                            null, 16, ProvisionStepStatusEnum.STEP_SUCCESS
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_BE_IN_PROGRESS) {
                        refreshUI(
                            -63, code?.message,
                            null, 16, ProvisionStepStatusEnum.STEP_LOADING
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_MAC_UNRECORD) {
                        refreshUI(
                            -62, code?.message,
                            null, 16, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_FAIL) {
                        refreshUI(
                            -60, code?.message,
                            null, 16, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_BIND_SUCCESS) {
                        //发送成功
                        refreshUI(
                            -48, code?.message,
                            null, 18, ProvisionStepStatusEnum.STEP_SUCCESS
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_BIND_BE_IN_PROGRESS) {
                        //发送中
                        refreshUI(
                            -47, code?.message,
                            null, 18, ProvisionStepStatusEnum.STEP_LOADING
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_BIND_FAIL) {
                        //发送失败
                        refreshUI(
                            -46, code?.message,
                            null, 18, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.ble_send_cloud_reply_with_bind_fail_code11000) {
                        refreshUI(
                            -45, code?.message,
                            null, 18, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.ble_send_cloud_reply_with_bind_fail_code16003) {
                        refreshUI(
                            -44, code?.message,
                            null, 18, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.ble_send_bind_cloud_return_err) {
                        refreshUI(
                            -43, code?.message,
                            null, 18, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOT) {
                        // Receiving certificate info completes step 19 and starts step 20 loading;
                        // only BLE_SEND_CLOUD_REPLY_WITH_CLOUD_CONNECTED later completes step 20.
                        refreshUI(
                            -32, code?.message,
                            null, 19, ProvisionStepStatusEnum.STEP_SUCCESS
                        )
                        refreshUI(
                            -15,
                            BlankjUtils.getApp().resources.getString(R.string.zl_ble_send_cloud_reply_with_cloud_connected),
                            null, 20, ProvisionStepStatusEnum.STEP_LOADING
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOTING) {
                        refreshUI(
                            -31, code?.message,
                            null, 19, ProvisionStepStatusEnum.STEP_LOADING
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOT_ERROR) {
                        refreshUI(
                            -30, code?.message,
                            null, 19, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.NO_COMMAND_ERROR) {
                        // Fails the current step and keeps the raw command text on it.
                        showError(code?.message, command)
                    } else if (code == Code.ble_zl_device_err_4202a420
                        || code == Code.ble_zl_device_err_0ffffff
                        || code == Code.ble_zl_service_error_404
                        || code == Code.ble_zl_service_error_502
                    ) {
                        // These device and service errors fail whichever step is current, with an
                        // empty command.
                        showError(code?.message, "")
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_CONNECTING) {
                        refreshUI(
                            -15, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_LOADING
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_44) {
                        // Every cloud-disconnected variant fails step 20, each with its own code
                        // from -14 up to -2.
                        refreshUI(
                            -14, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_52) {
                        refreshUI(
                            -13, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_42) {
                        refreshUI(
                            -12, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_46) {
                        refreshUI(
                            -11, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_48) {
                        refreshUI(
                            -10, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4A) {
                        refreshUI(
                            -9, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4C) {
                        refreshUI(
                            -8, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4E) {
                        refreshUI(
                            -7, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_50) {
                        refreshUI(
                            -6, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_43) {
                        refreshUI(
                            -5, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_45) {
                        refreshUI(
                            -4, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_47) {
                        refreshUI(
                            -3, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_49) {
                        refreshUI(
                            -2, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.SEND_WIFI_PWD_ERROR) {
                        refreshUI(
                            -92, code?.message,
                            provisionRequester.wifiInfo?.password, 15, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.SEND_WIFI_SSID_ERROR) {
                        // An SSID error fails step 5 and formats the raw SSID into its text.
                        refreshUI(
                            -93, code?.message,
                            provisionRequester.wifiInfo?.wifiSsid, 5, ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (code == Code.VALID_FORMAT_ERROR) {
                        // Same effect as showError with a fixed message and no command; it needs
                        // mProvisionStatus to hold a step whose number is a valid index into the
                        // list.
                        val stepList = mProvisionStepList.value
                        val proStep = stepList?.get(mProvisionStatus.value!!.step)
                        proStep!!.stepStatus = ProvisionStepStatusEnum.STEP_FAILED
                        proStep.stepDesc = Code.VALID_FORMAT_ERROR.message
                        stepList!![mProvisionStatus.value!!.step] = proStep
                        val stepListCopy = ArrayList<ProvisionStepBean>()
                        stepListCopy.addAll(stepList.toMutableList())
                        mProvisionStepList.postValue(stepListCopy.toMutableList())
                        mProvisionStatus.postValue(proStep)
                        postRxBusEvent(proStep.step, proStep.stepStatus!!)
                    } else if (code == Code.BLE_SEND_CLOUD_REPLY_WITH_CLOUD_CONNECTED) {
                        // The only call with code -16 at position 20 as success, which makes
                        // refreshUI start the binding check.
                        refreshUI(
                            -16, code?.message,
                            null, 20, ProvisionStepStatusEnum.STEP_SUCCESS
                        )
                    } else if (code == Code.SEND_APP_INFO) {
                        // Replaces slot 2 with a new success step carrying the app-info text, then
                        // sets every step numbered up to 2 to success and step 3 to loading; later
                        // steps keep their status.
                        val sendAppInfoStep = ProvisionStepBean(2,
                            strSendAppInfo,
                            ProvisionStepStatusEnum.STEP_SUCCESS)
                        val stepList = mProvisionStepList.value
                        stepList?.set(2, sendAppInfoStep)
                        val stepListCopy = ArrayList<ProvisionStepBean>()
                        stepListCopy.addAll(stepList!!.toMutableList())

                        stepListCopy.forEach {
                            if (it.step <= 2) {
                                it.stepStatus = ProvisionStepStatusEnum.STEP_SUCCESS
                            } else if (it.step == 3) {
                                it.stepStatus = ProvisionStepStatusEnum.STEP_LOADING
                            }
                        }
                        mProvisionStepList.postValue(stepListCopy)

                        mProvisionStatus.postValue(sendAppInfoStep)
                        postRxBusEvent(sendAppInfoStep.step, sendAppInfoStep.stepStatus!!)
                    }
                }
            }
        )
    }

    /**
     * Marks the step at index position with the given status and text and publishes the change.
     * The text becomes result, formatted with showContent when that is non-empty. Steps numbered
     * below position become success and those above become not started. Example: position 7 as
     * loading marks steps 0–6 success, 7 loading, 8 onward not started. An index outside the list
     * throws in get before anything is published, and the catch drops it silently.
     */
    fun refreshUI(
        code: Byte,
        result: String?,
        showContent: String?,
        position: Int,
        provisionStepStatusEnum: ProvisionStepStatusEnum,
        command: String = "",
    ) {
        try {
            // Reads the list as it stands. A postValue from an earlier call may not have reached
            // the main thread yet, but the copies share the same step objects, so the changes
            // carry over.
            val stepList = mProvisionStepList.value
            val proStep = stepList?.get(position)
            proStep?.apply {
                this.stepStatus = provisionStepStatusEnum
                this.stepDesc = result ?: ""
                this.command = command
                // With showContent set, result must hold a format placeholder; for example a
                // "Sending %s" text with SSID "Home" gives "Sending Home".
                if (!showContent.isNullOrEmpty()) {
                    this.stepDesc = String.format(stepDesc!!, showContent)
                }
            }
            stepList?.set(position, proStep!!)
            // A new list instance is posted so LiveData observers get a fresh value; its elements
            // are the same step objects as in the old list.
            val mutableList = ArrayList<ProvisionStepBean>()
            mutableList.addAll(stepList!!.toMutableList())
            // Compares each step's step number, not its index, with position.
            mutableList.forEach {
                if (it.step < position) {
                    it.stepStatus = ProvisionStepStatusEnum.STEP_SUCCESS
                } else if (it.step > position) {
                    it.stepStatus = ProvisionStepStatusEnum.STEP_NOT_STARTED
                }
            }

            // 云端连接成功后进入绑定状态检查
            if (proStep != null && proStep.step == 20 && code == (-16).toByte()
                && provisionStepStatusEnum == ProvisionStepStatusEnum.STEP_SUCCESS
            ) {
                // When the cloud connects at step 20, the status moves to step 21 loading instead
                // of showing step 20, the RxBus event carries the bind code, and
                // checkBindingStatus starts.
                mProvisionStatus.postValue(
                    ProvisionStepBean(21, result ?: ""
                        , ProvisionStepStatusEnum.STEP_LOADING)
                )
                postRxBusEvent(21, ProvisionStepStatusEnum.STEP_LOADING, mDeviceProvisionRequester?.bindingCode)
                checkBindingStatus()
            } else {
                // Posts a copy of the step, so the status value is not the list element that later
                // calls change.
                mProvisionStatus.postValue(
                    ProvisionStepBean(proStep?.step!!, proStep.stepDesc, proStep.stepStatus)
                )
                postRxBusEvent(proStep.step, proStep.stepStatus!!)
            }

            // Any failure also emits true on mIsShowRetry, and the collector started in
            // connectEnter copies it into isProvisionFailed.
            if (provisionStepStatusEnum == ProvisionStepStatusEnum.STEP_FAILED) {
                GlobalScope.launch {
                    mIsShowRetry.emit(true)
                }
            }
            mProvisionStepList.postValue(mutableList.toMutableList())
        } catch (e: Exception) {
        }
    }

    /**
     * Fails the step that mProvisionStatus currently points to, using errorMessage and command
     * (each becomes an empty string when null). It needs a status whose step number is a valid
     * index; otherwise the exception is caught and only its stack trace printed.
     */
    fun showError(errorMessage: String?, command: String?) {
        try {
            val stepList = mProvisionStepList.value
            // mProvisionStatus is updated by postValue, so its value here is the last status the
            // main thread has applied, which can lag behind a status posted just before.
            val proStep = stepList?.get(mProvisionStatus.value!!.step)
            proStep!!.stepStatus = ProvisionStepStatusEnum.STEP_FAILED
            proStep.stepDesc = errorMessage ?: ""
            proStep.command = command ?: ""
            stepList!![mProvisionStatus.value!!.step] = proStep
            val stepListCopy = ArrayList<ProvisionStepBean>()
            stepListCopy.addAll(stepList.toMutableList())
            mProvisionStepList.postValue(stepListCopy.toMutableList())
            mProvisionStatus.postValue(proStep)
            postRxBusEvent(proStep.step, proStep.stepStatus!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors every UI step change as an RxBusBaseMessage with the fixed first value 21, the step
     * and its status; only the step-21 event from refreshUI carries a bind code, and all others
     * send an empty string.
     */
    fun postRxBusEvent(step: Int, stepStatus: ProvisionStepStatusEnum, bindCode: String? = "") {
        RxBus.getDefault().post(0, RxBusBaseMessage(21, step, stepStatus, bindCode))
    }


    /**
     * Runs on viewModelScope and writes the StateFlow directly; the result is an empty string when
     * the requester, product or category name is null.
     */
    fun onGetProductInfo() {
        viewModelScope.launch {
            _provisionDeviceCategory.value =
                mDeviceProvisionRequester?.provisionProduct?.categoryName?.getDisplayCategoryName() ?: ""
        }
    }

    /**
     * Ignores an empty name; otherwise it calls the two-argument modifyDeviceName on
     * viewModelScope, so the work is cancelled if the view model is cleared.
     */
    fun modifyDeviceName(modifyName: String) {
        LogUtil.d("DeviceLinkVM", "modifyDeviceName: modifyName = $modifyName")
        if (modifyName.isEmpty()) {
            return
        }
        viewModelScope.launch { modifyDeviceName(this@ZhiLongDeviceLinkVM, modifyName) }
    }

    /**
     * Drops the BLE link and stops both countdowns; the job fields keep their cancelled jobs,
     * unlike clearProvisionData, which also sets them to null.
     */
    fun disconnect() {
        BleLockManager.getInstance().disconnect()
        mProvisionCountDownJob?.cancel()
        mBindCheckJob?.cancel()
    }

    /**
     * The result and list reset run inside a coroutine, while both jobs are cancelled and cleared
     * at once on the calling thread.
     */
    fun clearProvisionData() {
        viewModelScope.launch {
            mProvisionResult.emit(null)
            mProvisionStepList.postValue(ArrayList<ProvisionStepBean>())
        }
        mBindCheckJob?.cancel()
        mBindCheckJob = null

        mProvisionCountDownJob?.cancel()
        mProvisionCountDownJob = null
    }

    /**
     * Checks the device with the cloud and starts device validation. Step 1 is set loading and the
     * ping is sent with the parsed address and model. On a usable reply, step 1 succeeds,
     * isHiddenContent is stored and an encrypted identity packet is written. Replies to that write
     * arrive through callBack, the connect callback saved in onState.
     */
    fun ping(discoveredBTDevice: DiscoveredBluetoothDevice, scannedDeviceInfo: ScannedDeviceBaseInfo, provisionRequester: DeviceProvisionRequester, stepListFirst: MutableList<ProvisionStepBean>, callBack: BleCallback<String>) {
        mDeviceProvisionRequester = provisionRequester
        // Needs at least two steps; the list passed in is the live step list, so these edits
        // change it in place.
        val step = stepListFirst[1]
        step.apply {
            this.stepStatus = ProvisionStepStatusEnum.STEP_LOADING
            this.stepDesc = BlankjUtils.getApp().resources.getString(R.string.zl_connect_router_net)
        }
        mProvisionStepList.postValue(stepListFirst)
        viewModelScope.launch(Dispatchers.IO) {
            val response = linkRepo.ping(PingBean(scannedDeviceInfo.parsedBTAddress, scannedDeviceInfo.model))
            val list = stepListFirst
            response.onSuccess {
                val baseData: BaseData? = data?.data
                LogUtil.d(TAG, "ping: collect: baseData = ${baseData}")
                // A body code of -1 fails step 1 with the router-network error text.
                if (data?.code?.toInt() == -1) {
                    //failed
                    list[1].apply {
                        this.stepStatus = ProvisionStepStatusEnum.STEP_FAILED
                        this.stepDesc = BlankjUtils.getApp().resources.getString(R.string.zl_connect_router_net_error)
                    }
                    mProvisionStepList.postValue(list)

                    val provisionStep = ProvisionStepBean(
                        1, BlankjUtils.getApp().resources.getString(R.string.zl_connect_router_net_error),
                        ProvisionStepStatusEnum.STEP_FAILED)
                    mProvisionStatus.postValue(provisionStep)
                    postRxBusEvent(provisionStep.step, provisionStep.stepStatus!!)
                } else {
                    //success
                    if (ObjectUtils.isEmpty(data) || ObjectUtils.isEmpty(baseData?.hash)) {
                        // A reply without a body or hash fails step 1 with the lost-code text; the
                        // status posted is the list element itself, not a copy.
                        list[1].apply {
                            this.stepStatus = ProvisionStepStatusEnum.STEP_FAILED
                            this.stepDesc = BlankjUtils.getApp().resources.getString(R.string.zl_connect_wifi_valid_code_lose_error)
                        }
                        mProvisionStepList.postValue(list)
                        mProvisionStatus.postValue(list[1])
                        postRxBusEvent(1, ProvisionStepStatusEnum.STEP_FAILED)
                    } else {
                        list[1].apply {
                            this.stepStatus = ProvisionStepStatusEnum.STEP_SUCCESS
                            // The masking level stored here is what the send-step branches in
                            // onState parse later.
                            this@ZhiLongDeviceLinkVM.isHiddenContent = baseData!!.isHiddenContent
                            this.stepDesc = String.format(BlankjUtils.getApp().resources.getString(R.string.zl_connect_router_net_succ), baseData.hash)
                        }
                        val provisionStepBean = ProvisionStepBean(list[1].step, list[1].stepDesc, list[1].stepStatus)
                        mProvisionStepList.postValue(list)
                        mProvisionStatus.postValue(provisionStepBean)
                        postRxBusEvent(provisionStepBean.step, provisionStepBean.stepStatus!!)

                        // Code 0 at position 2 marks steps before 2 as success and step 2 as
                        // loading with the validate-device text.
                        refreshUI(
                            (0).toByte(), BlankjUtils.getApp().resources.getString(R.string.zl_valid_device),
                            null, 2, ProvisionStepStatusEnum.STEP_LOADING
                        )
                        // Example: "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
                        val macs = scannedDeviceInfo.parsedBTAddress.replace(":", "").lowercase()
                        val productSeries = scannedDeviceInfo.seriesName
                        val model = scannedDeviceInfo.model

                        LogUtil.d(
                            "LockViewModel",
                            "call: macs = $macs, model = $model, productSeries = $productSeries"
                        )


                        // The hash input is "mac,series,model"; the first 32 characters of its
                        // digest text, upper-cased, become 16 bytes of payload once read as hex.
                        val decipherMsg = "${macs.lowercase()},${productSeries},$model"
                        val sha256Msg = Sha256Utils.shaEncrypt(decipherMsg)
                            .substring(0, 32).uppercase()

                        val subProcessID: String = sha256Msg

                        //----组包
                        val pwdCMDHeaderValue = ByteUtil.byteToHexString(0)
                            .replace(" ", "") + subProcessID

                        // The payload is the header's hex for byte 0 followed by the 32 hash
                        // digits; with a two-digit header that is 34 hex digits, 17 bytes.
                        val cryptBytes = ByteUtil.hexStringToBytes(pwdCMDHeaderValue)

                        val cryptHexStr = ByteUtil.bytesToHexString(cryptBytes).uppercase()
                        LogUtil.d("LockViewModel", "call: payload = $cryptHexStr")


                        // The CRC-8 covers only the payload bytes, not the A55A prefix or the
                        // length.
                        val crc8 = CRC8.calcCrc8(cryptBytes)
                        // The length is the payload byte count as two lowercase hex digits; 17
                        // bytes gives "11".
                        val lengthStr = String.format("%02x", cryptBytes.size)
                        val crc8Str = ByteUtil.byteToHexString(crc8).replace(" ", "").uppercase()
                        // The frame is A55A, length, payload and CRC, converted to bytes before
                        // encryption.
                        val originContent = "A55A" +
                                lengthStr +
                                pwdCMDHeaderValue +
                                crc8Str
                        val originContentBytes = ConvertUtils.hexString2Bytes(originContent)
                        //----组包
                        val secretKeyOG = scannedDeviceInfo.parsedBTAddress + model
                        // The AES key is the first 16 UTF-8 bytes of address plus model; with a
                        // 17-character colon-separated address, the key is the first 16 characters
                        // of the address and the model does not contribute.
                        val pwKY =
                            AesUtil.subByte(secretKeyOG.toByteArray(Charsets.UTF_8), 0, 16)
                        val secretKey = String(pwKY, Charsets.UTF_8)

                        // Encrypts the whole frame with that key; the hex form below is only
                        // logged.
                        val cryptPwd = NewBleAesUtil.getInstance().encrypt(
                            originContentBytes,
                            secretKey
                        )
                        val cryptPwdHexStr =
                            ConvertUtils.bytes2HexString(cryptPwd)
                                .replace(" ", "").uppercase()
                        LogUtil.d("LockViewModel", "call: encryptContent = $cryptPwdHexStr")

                        // Sends the encrypted packet with the address and model; the answer
                        // arrives in onState through callBack.
                        BleLockManager.getInstance()
                            .write(
                                cryptPwd,
                                discoveredBTDevice,
                                callBack,
                                2,
                                scannedDeviceInfo.parsedBTAddress,
                                model
                            )
                    }
                }
            }.onError {
                LogUtil.d(TAG, "ping: catch: it = $this")
                // A failed request changes only the list entry's status; its text stays the
                // loading text, while the posted status carries the error text.
                list[1].apply {
                    this.stepStatus = ProvisionStepStatusEnum.STEP_FAILED
                }
                mProvisionStepList.postValue(list)

                val provisionStepBean = ProvisionStepBean(
                    1, BlankjUtils.getApp().resources.getString(R.string.zl_connect_router_net_error),
                    ProvisionStepStatusEnum.STEP_FAILED)
                mProvisionStatus.postValue(provisionStepBean)
                postRxBusEvent(provisionStepBean.step, provisionStepBean.stepStatus!!)
            }
        }

    }

    /**
     * Fails the current step with the network-error text; the MAC-factor request uses it when the
     * request fails.
     */
    fun errorNet() {
        showError(BlankjUtils.getApp().resources.getString(R.string.netwok_error), "")
    }

    /**
     * Fails the current step with the Bluetooth-closed text and an empty command.
     */
    fun bluetoothClose() {
        showError(BlankjUtils.getApp().resources.getString(R.string.zl_bluetooth_close), "")
    }

    /**
     * Sets isReconnect first so the old connection's codes are dropped, waits 500 ms, then
     * reconnects on the main thread with the stored requester; startConnectDevice adds 3 s more
     * before connecting.
     */
    fun reconnect(context: Context) {
        isReconnect = true
        viewModelScope.launch {
            delay(500)
            withContext(Dispatchers.Main) {
                startConnectDevice(context, mDeviceProvisionRequester, true)
            }
        }
    }

    /**
     * Writes the value "1" as command 111 to the current device with the scanned base info; the
     * reply callback only logs one code and changes no step.
     */
    fun reset() {
        BleLockManager.getInstance().writeData(
            111, "1", discoveredBTDevice, object : BleCallback<String> {
                override fun call(value: String?) {}
                override fun onResult(json: String?) {}
                override fun onState(code: Code?, command: String?) {
                    if (code == Code.BLE_CONNECT_ROUTER_SUCCESS) {
                        LogUtil.d(TAG, "startConnectDevice: 发送重置成功")
                    }
                }

            }, 2, scannedBaseDeviceInfo
        )
    }

    /** Polls the cloud until the device has bound itself with this provisioning's bind code. */
    fun checkBindingStatus() {
        // Reads the bind code from the stored requester; the log shows only its masked form.
        val bindCode = mDeviceProvisionRequester?.bindingCode
        LogUtil.d("DeviceLinkVM", "checkBindingStatus: bindCode = ${bindCode?.let { DataDesensitizedUtils.desensitizedContent(it) }}")
        // Without a bind code it returns, and the status stays on step 21 loading as refreshUI
        // posted it.
        bindCode ?: return
        // Cancels an earlier check so only the newest one runs.
        mBindCheckJob?.cancel()
        // The action and finish handler receive this view model and the bind code; 30 and 2000L
        // are passed to Utils.countDownCoroutines as they are.
        mBindCheckJob = Utils.countDownCoroutines(
            30, CheckBindingStatusAction(this, viewModelScope, bindCode), 2000L,
            onFinish = CheckBindingStatusCancelAction(this)
        )
    }
}
