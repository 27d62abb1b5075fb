/*
 * Drives adding a device, from picking a product to naming it. Products and categories load from
 * LinkRepo into state flows, with the search text kept in SavedStateHandle, and a Bluetooth scan
 * through BleLockManager fills a map of found devices. Each choice is stored in the one
 * DeviceProvisionRequester held by mProvisionRequester: product, scanned device and Wi-Fi must be
 * set before startProvision reads them. startProvision builds the step list, starts timeout and
 * progress countdowns and picks one of three pairing paths. Results return through
 * mProvisionResult and MixProvisionUtils.wifiProvisionStatusFlow, and every job of an attempt is
 * tracked so cancelProvisionJobs can stop it before the next.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pellerel.mylibra.utils.com.belderix.locklib.bean.ScannedDeviceBaseInfo
import com.belderix.locklib.BleLockManager
import com.belderix.locklib.entity.DiscoveredBluetoothDevice
import com.belderix.locklib.service.BleCallback
import com.belderix.locklib.utils.Code
import com.belderix.mx_lib_base.bean.base.PWProductBean
import com.belderix.mx_lib_base.bean.base.PWProductCategoryBean
import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_lib_utils.util.PermissionUtils
import com.belderix.mx_lib_utils.util.util.NetWorkUtil
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.Utils
import com.belderix.mx_module_link.connectnet.bean.BluetoothProvisionInfo
import com.belderix.mx_module_link.connectnet.bean.DeviceProvisionRequester
import com.belderix.mx_module_link.connectnet.bean.MixProvisionInfo
import com.belderix.mx_module_link.connectnet.bean.MixProvisionResult
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.belderix.mx_module_link.connectnet.bean.ScannedDeviceInfo
import com.belderix.mx_module_link.connectnet.bean.WiFiInfoBean
import com.belderix.mx_module_link.connectnet.compose.ui.adddevice.WiFiUiState
import com.belderix.mx_module_link.connectnet.net.LinkRepo
import com.belderix.mx_module_link.connectnet.wifi.PWMixProvisionConstant
import com.belderix.mx_module_link.connectnet.wifiprovision.MixProvisionUtils
import com.skydoves.sandwich.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Key under which the search text lives in SavedStateHandle, so it outlives a recreated process
 * and feeds searchProductQuery.
 */
private const val SEARCH_QUERY = "searchQuery"

/** Seconds a Bluetooth scan runs before it is reported finished. */
private const val BT_SCAN_SECONDS = 15L

/** Seconds a Wi-Fi (hotspot or SDK) provisioning may take before it counts as timed out. */
private const val PROVISION_SECONDS = 150

/** Whether binding the provisioned device to the account worked, and why not. */
data class DeviceBindResult(val isSuccess: Boolean, val failedReason: String?)

/**
 * The add-device flow of the Compose screens: product list, categories and search, Bluetooth
 * scan, Wi-Fi input, provisioning over the device hotspot ("mix"), over Bluetooth or through the
 * SDK, then binding and renaming the new device.
 */
@HiltViewModel
class DeviceLinkVM @Inject constructor(
    val linkRepo: LinkRepo,
    val applicationContext: Application,
    val gson: Gson,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** Products grouped by category, as the cloud returns them. */
    val mPWProductCategoryList: MutableLiveData<MutableList<PWProductCategoryBean>> = MutableLiveData()
    /**
     * Backing state for the product list screen; getProductList and getProductCategory each copy
     * in only their own field, so neither load wipes the other's result.
     */
    val _productListUiState = MutableStateFlow(ProductListUiState())
    val productListUiState: StateFlow<ProductListUiState> = _productListUiState.asStateFlow()
    /**
     * Stays null until onGetProductInfo gets a successful detail response that has data.
     */
    val _productDetailUiState = MutableStateFlow<ProductDetailUiState?>(null)
    val productDetailUiState: StateFlow<ProductDetailUiState?> = _productDetailUiState.asStateFlow()

    /**
     * Starts as an empty string when nothing was saved; onProductSearch writes it.
     */
    val searchProductQuery: StateFlow<String> = savedStateHandle.getStateFlow(SEARCH_QUERY, "")

    /**
     * transformLatest cancels the search still running for an older query as soon as a new one
     * arrives, so only the latest text produces results.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val searchedProductUiState: Flow<SearchedProductUiState> =
        searchProductQuery.transformLatest { DeviceLinkVMSearchFlatMap(this@DeviceLinkVM)(this, it) }

    /** The model handed in by the caller (the "model" extra), selected once the products are in. */
    val selectedModelFlow: StateFlow<String> = MutableStateFlow("")
    /**
     * Set by onSelectedModel from the chosen product's modelForProvision, empty when there is
     * none; onScanSelectedProduct scans with it.
     */
    val mSelectedModel: MutableLiveData<String> = MutableLiveData("")

    /** What the user picked so far: product, scanned device, Wi-Fi, provisioning data. */
    val mProvisionRequester: MutableLiveData<DeviceProvisionRequester> =
        MutableLiveData(DeviceProvisionRequester())
    /**
     * Throws if mProvisionRequester is ever set to null; it starts out holding a fresh
     * DeviceProvisionRequester.
     */
    val mDeviceProvisionRequester: DeviceProvisionRequester
        get() = mProvisionRequester.value!!

    // Bluetooth scan
    val mBTDeviceMap = MutableSharedFlow<MutableMap<String, DiscoveredBluetoothDevice>>()
    /**
     * Like mBTDeviceMap, a SharedFlow without replay: an event sent while no screen collects is
     * dropped, unlike the StateFlows that keep their last value.
     */
    val mIsScanFinished = MutableSharedFlow<Boolean>()
    /**
     * Reset to false before each selected-product scan and when the screen is disposed.
     */
    val mIsScanFinishedStartConnect = MutableStateFlow(false)
    val _selectedScannedUiState = MutableStateFlow(SelectedScannedUiState())
    val selectedScannedUiState: StateFlow<SelectedScannedUiState> = _selectedScannedUiState.asStateFlow()
    /**
     * Refreshed by isScanEnabled at the start of every scan; false makes startBluetoothScan return
     * without scanning.
     */
    val mIsScanEnable = MutableStateFlow(false)
    val isLocationPermissionEnable = MutableStateFlow(false)

    // Wi-Fi input
    val mWiFiUiState = MutableStateFlow<WiFiUiState.WiFiStatus?>(null)
    /**
     * Raised by onWiFiInfoCollect when the phone's Wi-Fi is not 2.4 GHz.
     */
    val mIs5GWifiDialog = MutableStateFlow(false)
    /**
     * Starts true and is written together with isLocationPermissionEnable by
     * checkLocationPermission.
     */
    val mLocPermissionGranted = MutableStateFlow(true)

    // Provisioning
    val mProvisionStepList: MutableLiveData<MutableList<ProvisionStepBean>> = MutableLiveData(mutableListOf())
    /**
     * The step shown as current: steps[0] once provisioning starts, the latest failed step on
     * timeout, null after clearing.
     */
    val mProvisionStatus: MutableLiveData<ProvisionStepBean?> = MutableLiveData(null)
    /**
     * A percentage from 1 to 99 while an attempt runs, 0 after clearProvisionAction.
     */
    val mProvisionProgress: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Each attempt's outcome; startProvision collects it, and processDeviceReplyInfo emits a
     * failure into it.
     */
    val mProvisionResult = MutableStateFlow(ProvisionResultBean())
    val mDeviceBindResult = MutableSharedFlow<DeviceBindResult>()
    /**
     * These four job fields and mProvisionJobs are cancelled and dropped together by
     * cancelProvisionJobs.
     */
    var mProvisionCountDownJob: Job? = null
    var mProvisionProgressJob: Job? = null
    var mRetryProvisionJob: Job? = null
    /**
     * Collectors started for the current attempt; emptied on each cancel so none of them reports
     * into a later attempt.
     */
    private var mProvisionJobs: MutableList<Job> = mutableListOf()
    /**
     * Main-thread handler; clearProvisionData removes every callback and message posted to it.
     */
    val handler = Handler(Looper.getMainLooper())

    // Binding and renaming
    var mBindCheckJob: Job? = null
    /**
     * Posted only when checkBindingStatusWithDeviceId gets a success with code 0.
     */
    val mBindingDeviceId: MutableLiveData<String> = MutableLiveData("")
    val _setDeviceNameResult = MutableStateFlow(NetworkBasicResult())
    val setDeviceNameResult: StateFlow<NetworkBasicResult> = _setDeviceNameResult.asStateFlow()

    init {
        viewModelScope.launch {
            // combine waits until both sources have a value: the StateFlow has one at once, but
            // the LiveData flow only after getProductList sets the list, so ProductSelectCollector
            // first runs once products are in, then again on every change of list or model.
            mPWProductCategoryList.asFlow().combine(selectedModelFlow) { list, model -> list to model }
                .collect(ProductSelectCollector(this@DeviceLinkVM))
        }
        // Follows system Bluetooth or location state changes for as long as the view model lives.
        viewModelScope.launch { Utils.sysBtOrLocationState.collect { onSysBtStateChanged(it) } }
    }

    fun getProductList() {
        viewModelScope.launch {
            val response = linkRepo.getProductList()
            if (response is ApiResponse.Success) {
                // A success with null data gives an empty list; a failed response leaves both the
                // LiveData and the UI state as they were.
                val list = response.data.data?.toMutableList() ?: mutableListOf()
                mPWProductCategoryList.value = list
                _productListUiState.value = _productListUiState.value.copy(productCategoryList = list)
            }
        }
    }

    fun getProductCategory() {
        viewModelScope.launch {
            val response = linkRepo.getProductCategory()
            if (response is ApiResponse.Success) {
                // Each inner category list is copied into a mutable list; null data gives an empty
                // list, and a failure changes nothing.
                val list = response.data.data?.map { it.toMutableList() }?.toMutableList() ?: mutableListOf()
                _productListUiState.value = _productListUiState.value.copy(productCategoryMapList = list)
            }
        }
    }

    /** Shows only the products of [category]; an empty category shows them all. */
    fun onCategorySelected(category: String) = applyCategorySelection(category)

    fun onProductSearch(searchKeys: String) {
        // Writing the key updates searchProductQuery, which restarts searchedProductUiState for
        // the new text.
        savedStateHandle[SEARCH_QUERY] = searchKeys
    }

    /**
     * An empty query is the cleared state, the same as the default.
     */
    fun onClearSearch() = onProductSearch("")

    /** Loads a product's detail and its network setup docs, or those of the chosen product. */
    fun onGetProductInfo(productId: String? = null) {
        // An explicit id wins over the selected product's; with neither, nothing is loaded.
        val id = productId ?: mProvisionRequester.value?.selectedProduct?.productId ?: return
        viewModelScope.launch {
            // The detail and docs requests run one after the other in the same coroutine.
            val detail = linkRepo.getProductInfoByProductID(id)
            val docsResponse = linkRepo.getNetworkSetupInfo(id)
            val docs = (docsResponse as? ApiResponse.Success)?.data?.data
            // Docs are kept on the requester even when the detail request fails.
            docs?.let { mProvisionRequester.value?.productProvisionDocs = it }
            if (detail is ApiResponse.Success) {
                // The detail screen state is set only for a successful detail with data; docs may
                // still be null, for instance when only their request failed.
                detail.data.data?.let { _productDetailUiState.value = ProductDetailUiState(it, docs) }
            }
        }
    }

    fun onProductSelectClick(pwProductBean: PWProductBean) {
        // A device from an earlier scan must not carry over to a newly chosen product.
        mProvisionRequester.value?.scannedDeviceInfo = null
        // The provision type falls back to the product's default, replacing an earlier Bluetooth
        // choice.
        mProvisionRequester.value?.selectedProvisionType = pwProductBean.defaultProvisionType
        applyProductSelection(pwProductBean)
    }

    /** A device found over Bluetooth was picked: its provisioning needs the cloud addresses. */
    fun onScannedItemSelected(device: ScannedDeviceInfo) {
        val requester = mProvisionRequester.value ?: return
        // The device and the Bluetooth type are recorded at once; deviceProvisionInfo arrives
        // later, and a failed request leaves its earlier value.
        requester.scannedDeviceInfo = device
        requester.selectedProvisionType = "bluetooth"
        viewModelScope.launch {
            (linkRepo.getDeviceProvisionInfo() as? ApiResponse.Success)?.data?.data?.let { requester.deviceProvisionInfo = it }
        }
    }

    fun scannedItemSelected(): ScannedDeviceInfo? = mProvisionRequester.value?.scannedDeviceInfo

    /** The scanning screen lists the devices of the chosen product's model. */
    fun onSelectedModel() {
        // Falls back to an empty string when no product is chosen.
        mSelectedModel.value = mProvisionRequester.value?.selectedProduct?.modelForProvision ?: ""
    }

    fun isScanEnabled() {
        mIsScanEnable.value = PWUtils.isScanEnable(applicationContext)
    }

    fun checkLocationPermission() {
        val granted = PermissionUtils.isGrantedLocationPermission(applicationContext)
        isLocationPermissionEnable.value = granted
        mLocPermissionGranted.value = granted
    }

    /**
     * Scans for nearby devices and lists those that match a product ([selectedProduct]'s model
     * only, when given). With [startConnect], finding the chosen device again starts connecting.
     */
    fun startBluetoothScan(
        selectedProduct: String?,
        source: String,
        activity: AppCompatActivity,
        startConnect: Boolean = false
    ) {
        LogUtil.d("DeviceLinkVM", "startBluetoothScan: source = $source")
        isScanEnabled()
        // Scanning needs isScanEnabled's fresh check to pass; otherwise the call does nothing at
        // all, not even stopping a running scan.
        if (!mIsScanEnable.value) return
        stopBtScan("restart scan")
        _selectedScannedUiState.value = SelectedScannedUiState()
        // Lives for this scan only: it gathers every device reported so far, keyed by Bluetooth
        // address, so a device reported twice replaces its entry instead of adding one.
        val deviceMap = mutableMapOf<String, DiscoveredBluetoothDevice>()
        val manager = BleLockManager.getInstance()
        manager.init(activity)
        // 15 * 1000 = 15000, the seconds constant scaled by 1000 for the scan timeout.
        manager.timeout(BT_SCAN_SECONDS * 1000).scanDevice(object : BleCallback<List<DiscoveredBluetoothDevice>> {
            override fun onState(code: Code?, msg: String?) {
                // the scan's time is over, or Bluetooth is off
                if (code == Code.SCAN_FINISH) {
                    viewModelScope.launch { ScanFinishedNotifier(this@DeviceLinkVM).notifyFinished() }
                } else if (code == Code.BLETOOTHENABLE) {
                    viewModelScope.launch { BluetoothScanFinishedEmitter(this@DeviceLinkVM)() }
                }
            }

            // Text results are not used by the scan.
            override fun onResult(result: String?) {
            }

            // Each report merges into deviceMap, and the whole accumulated map, not only the new
            // devices, is emitted; BluetoothScanCollector then gets the same map with the model
            // filter and the startConnect flag.
            override fun call(result: List<DiscoveredBluetoothDevice>?) {
                result?.forEach { deviceMap[it.device.address] = it }
                viewModelScope.launch {
                    BleCallbackDeviceMapEmitter(this@DeviceLinkVM, deviceMap)()
                    BluetoothScanCollector(this@DeviceLinkVM, selectedProduct, startConnect).emit(deviceMap)
                }
            }
        })
    }

    fun stopBtScan(reason: String) {
        // The reason only goes to the log; every caller stops the scan the same way.
        LogUtil.d("DeviceLinkVM", "stopBtScan: reason = $reason")
        BleLockManager.getInstance().stopScan()
    }

    fun stopBluetoothScan() = stopBtScan("product list dispose")

    /** Scans again for the chosen product; [startConnect] connects once it is found. */
    fun onScanSelectedProduct(activity: AppCompatActivity, startConnect: Boolean = false) {
        // Reset before the new scan begins, as onScreenDispose also does.
        mIsScanFinishedStartConnect.value = false
        // Scans for the model last stored by onSelectedModel.
        startBluetoothScan(mSelectedModel.value, "selected_product", activity, startConnect)
    }

    fun onScreenDispose() {
        stopBtScan("screen dispose")
        mIsScanFinishedStartConnect.value = false
    }

    /** Reads the phone's current Wi-Fi: its name and whether it is a 2.4 GHz network. */
    fun getWiFiSSID() {
        checkLocationPermission()
        val ssid = NetWorkUtil.getWifiSSID(applicationContext)
        // An empty SSID counts as not connected; then the 2.4 GHz check is skipped and reads
        // false.
        val connected = ssid.isNotEmpty()
        // The password is the one kept from an earlier onWiFiInfoCollect, if any.
        mWiFiUiState.value = WiFiUiState.WiFiStatus(
            ssid, mProvisionRequester.value?.wifiInfo?.password, connected,
            connected && PWUtils.is24GWifi(applicationContext), connected
        )
    }

    /**
     * Keeps the Wi-Fi the device is to join. A 5 GHz network opens the warning dialog instead, and
     * a phone that has since switched networks refreshes ([onWiFiChanged]) first.
     * @return whether the flow may go on to provisioning
     */
    fun onWiFiInfoCollect(wiFiInfo: WiFiInfoBean, onWiFiChanged: () -> Unit): Boolean {
        // Checked before the band so the 2.4 GHz test applies to the network the user entered; a
        // mismatch stores nothing.
        if (NetWorkUtil.getWifiSSID(applicationContext) != wiFiInfo.wifiSsid) {
            onWiFiChanged()
            return false
        }
        if (!PWUtils.is24GWifi(applicationContext)) {
            mIs5GWifiDialog.value = true
            return false
        }
        mProvisionRequester.value?.wifiInfo = wiFiInfo
        return true
    }

    /** Marks step [index] as the one now running and returns a fresh copy of [list]. */
    fun sortedProvisionStep(
        list: MutableList<ProvisionStepBean>,
        index: Int,
        fromPhaseTwo: Boolean = false
    ): MutableList<ProvisionStepBean> {
        LogUtil.d("DeviceLinkVM", "sortedProvisionStep: index = $index, phase two = $fromPhaseTwo")
        // Only a step not yet started becomes loading; an index out of range, or a step already
        // loading, done or failed, is left alone.
        list.getOrNull(index)?.takeIf { it.stepStatus == ProvisionStepStatusEnum.STEP_NOT_STARTED }
            ?.stepStatus = ProvisionStepStatusEnum.STEP_LOADING
        // A new list of the same step objects, so a LiveData holder receives a different list
        // while the steps inside are shared.
        return list.toMutableList()
    }

    /**
     * Every step starts as not started, with its text read from the string resource.
     */
    private fun step(index: Int, text: Int) =
        ProvisionStepBean(index, applicationContext.getString(text), ProvisionStepStatusEnum.STEP_NOT_STARTED)

    /**
     * Starts provisioning the chosen device: through the SDK for a device that it advertised,
     * over Bluetooth for a scanned device, else over the device's hotspot ("mix").
     */
    fun startProvision() {
        // Jobs of an earlier attempt are stopped first so their timers and collectors do not
        // report into this one.
        cancelProvisionJobs()
        // false keeps the Wi-Fi in the requester, which this attempt still needs.
        clearProvisionData(false)
        val requester = mProvisionRequester.value ?: return
        val scanned = requester.scannedDeviceInfo
        // A device advertised through the SDK gets the seven-step list; Bluetooth and hotspot
        // pairing share the four-step list.
        val steps = if (scanned?.mSBleScanInfo != null) {
            mutableListOf(
                step(0, R.string.connect_device), step(1, R.string.send_app_info),
                step(2, R.string.wifi_ssid), step(3, R.string.wifi_pwd),
                step(4, R.string.connect_wifi), step(5, R.string.connect_router),
                step(6, R.string.bind_device)
            )
        } else {
            mutableListOf(
                step(0, R.string.connect_to_device_hotspot), step(1, R.string.send_provision_info_to_device),
                step(2, R.string.device_connect_to_wifi), step(3, R.string.bind_device)
            )
        }
        // The first step shows as loading at once, and progress starts at 1, the same floor the
        // progress countdown keeps.
        steps[0].stepStatus = ProvisionStepStatusEnum.STEP_LOADING
        mProvisionStepList.value = steps
        mProvisionStatus.value = steps[0]
        mProvisionProgress.value = 1
        mProvisionJobs += viewModelScope.launch { ProvisionResultObserver(this@DeviceLinkVM).observe() }
        mProvisionJobs += viewModelScope.launch { mProvisionResult.collect(RemoveWiFiSuggestionCollector(this@DeviceLinkVM)) }
        // After PROVISION_SECONDS, ProvisionTimeoutAction runs in viewModelScope; the per-tick
        // callback is empty.
        mProvisionCountDownJob = Utils.countDownCoroutines(PROVISION_SECONDS, {}, onFinish = {
            viewModelScope.launch { ProvisionTimeoutAction(this@DeviceLinkVM)() }
        })
        // Progress is the share of time used, in integer math, kept within 1..99: with left at 75,
        // 100 * 75 / 150 = 50; at 150 it gives 0, raised to 1; at 0 it gives 100, held at 99.
        mProvisionProgressJob = Utils.countDownCoroutines(PROVISION_SECONDS, { left ->
            mProvisionProgress.postValue((100 * (PROVISION_SECONDS - left) / PROVISION_SECONDS).coerceIn(1, 99))
        })
        val wifi = requester.wifiInfo
        // The SDK scan info is checked before the Bluetooth device, and with no scanned device at
        // all the hotspot path runs; a missing SSID, password or sn8 becomes an empty string.
        when {
            scanned?.mSBleScanInfo != null -> MideaProvisionStarter(
                this, scanned.mSBleScanInfo!!, wifi?.wifiSsid ?: "", wifi?.password ?: "", scanned.sn8 ?: ""
            ).start()
            scanned?.discoveredBTDevice != null -> startBluetoothProvision(requester, scanned)
            else -> startMixProvision(requester)
        }
    }

    /** Fetches the cloud addresses the device needs, then runs the hotspot pairing. */
    private fun startMixProvision(requester: DeviceProvisionRequester) {
        // The collector goes into mProvisionJobs so cancelProvisionJobs stops it with the rest of
        // the attempt.
        mProvisionJobs += viewModelScope.launch {
            MixProvisionUtils.wifiProvisionStatusFlow.collect(MixProvisionResultCollector(this@DeviceLinkVM))
        }
        // Held as mRetryProvisionJob, which MixProvisionRetryHandler replaces on each retry.
        mRetryProvisionJob = viewModelScope.launch {
            val info = linkRepo.getDeviceProvisionInfo()
            val urls = (info as? ApiResponse.Success)?.data?.data
            // After a failed request urls is null: the requester's info is set to null and the
            // pairing still starts with null addresses.
            requester.deviceProvisionInfo = urls
            retryMixProvision(
                MixProvisionInfo(
                    urls?.activationURL, urls?.bindingURL, urls?.certificationURL, urls?.otaURL,
                    requester.selectedProduct?.productId, requester.selectedProduct?.model,
                    requester.wifiInfo?.wifiSsid, requester.wifiInfo?.password,
                    SharedPreferencesHelper.getInstance().getSP("token") ?: "", requester.bindingCode
                )
            )
        }
    }

    /** Starts (again) the hotspot pairing after a short pause; a failure retries it. */
    suspend fun retryMixProvision(info: MixProvisionInfo) {
        MixProvisionDelayedStart(this, info).start()
    }

    /** Sends the Wi-Fi and the account's binding data to a scanned device over Bluetooth. */
    private fun startBluetoothProvision(requester: DeviceProvisionRequester, scanned: ScannedDeviceInfo) {
        // Together these form the apinfo payload; the token falls back to an empty string when
        // none is stored.
        val provisionInfoMap = mutableMapOf<String, Any>(
            "ssid" to (requester.wifiInfo?.wifiSsid ?: ""),
            "password" to (requester.wifiInfo?.password ?: ""),
            "binding_code" to requester.bindingCode,
            "user_token" to (SharedPreferencesHelper.getInstance().getSP("token") ?: "")
        )
        // productId and modelId are added only when a product is chosen.
        requester.selectedProduct?.let {
            provisionInfoMap["productId"] = it.productId
            provisionInfoMap["modelId"] = it.model
        }
        val baseInfo = ScannedDeviceBaseInfo(
            scanned.scannedBtAddress ?: "", scanned.parsedBtAddress ?: "",
            scanned.pwProduct?.name ?: "", scanned.pwProduct?.productSeries ?: "", arrayOf()
        )
        // The !! holds because startProvision calls this only when discoveredBTDevice is not null;
        // the payload is wrapped as type apinfo with the map under data.
        BluetoothDeviceConnector(
            scanned.discoveredBTDevice!!, baseInfo, mapOf("type" to "apinfo", "data" to provisionInfoMap),
            applicationContext.getString(R.string.send_app_info), this
        ).connect()
    }

    /** The device's answer over Bluetooth: a zero error code means it joined the Wi-Fi. */
    fun processDeviceReplyInfo(info: BluetoothProvisionInfo) {
        val steps = mProvisionStepList.value ?: return
        // With four steps, steps 0 to 2 turn successful and step 3, binding, becomes loading if it
        // had not started; the cloud is then polled for the bind.
        if (info.data.error_code == 0) {
            steps.forEachIndexed { i, s -> if (i < steps.lastIndex) s.stepStatus = ProvisionStepStatusEnum.STEP_SUCCESS }
            mProvisionStepList.postValue(sortedProvisionStep(steps, steps.lastIndex))
            checkBindingStatus()
        } else {
            // Any other code is reported as a failed result carrying the device's description.
            viewModelScope.launch { mProvisionResult.emit(ProvisionResultBean(false, info.data.describe)) }
        }
    }

    /** The provisioning timed out: the running step fails and the progress stops. */
    fun processTimeoutFailed() {
        // Progress stops where it is instead of counting on.
        mProvisionProgressJob?.cancel()
        mProvisionProgressJob = null
        // The latest failed step, or null if none is marked failed, becomes the shown status.
        val failed = mProvisionStepList.value?.lastOrNull { it.stepStatus == ProvisionStepStatusEnum.STEP_FAILED }
        mProvisionStatus.postValue(failed)
    }

    /** Polls the cloud until the device has bound itself with this provisioning's bind code. */
    fun checkBindingStatus() {
        // Without a bind code nothing is polled.
        val bindCode = mProvisionRequester.value?.bindingCode ?: return
        // A running poll is cancelled first so only one exists; BindCodeCheckLauncher gets each
        // tick and BindCodeClearAction runs when the countdown ends.
        mBindCheckJob?.cancel()
        mBindCheckJob = Utils.countDownCoroutines(
            30, BindCodeCheckLauncher(this, viewModelScope, bindCode), 2000L,
            onFinish = BindCodeClearAction(this)
        )
    }

    /** Binds the provisioned device to this account (PUT /api/app/device/{id}/user). */
    fun checkBindingStatusWithDeviceId(deviceId: String) {
        viewModelScope.launch {
            val response = linkRepo.checkBindingStatusByDeviceId(deviceId)
            val result = MixProvisionResult(PWMixProvisionConstant.PHASE_ONE_BIND_ACCOUNT_RESULT, applicationContext.getString(R.string.bind_device))
            when (response) {
                is ApiResponse.Success -> {
                    // A success without meta counts as code 0 and so as bound; code 1, say, gives
                    // isSuccess false with bindResultCode 1.
                    val code = response.data.meta?.code ?: 0
                    result.isSuccess = code == 0
                    result.bindResultCode = code
                    if (result.isSuccess) mBindingDeviceId.postValue(deviceId)
                }
                is ApiResponse.Failure.Error -> result.bindResultCode = -1
                is ApiResponse.Failure.Exception -> result.bindResultCode = -1
            }
            // The device id is set on every outcome, success or failure.
            result.deviceId = deviceId
            // Screens read mDeviceBindResult, which carries the message only on failure; the same
            // result also goes to the hotspot status flow.
            mDeviceBindResult.emit(DeviceBindResult(result.isSuccess, if (result.isSuccess) null else result.message))
            MixProvisionUtils.wifiProvisionStatusFlow.emit(result)
        }
    }

    fun checkMideaBindingStatusWithDeviceId(deviceId: String, sn8: String) {
        // The check runs in viewModelScope with sn8 and the device id.
        viewModelScope.launch { MideaBindingStatusCheck(sn8, this@DeviceLinkVM, deviceId)() }
    }

    private fun cancelProvisionJobs() {
        listOf(mProvisionCountDownJob, mProvisionProgressJob, mRetryProvisionJob, mBindCheckJob)
            .forEach { it?.cancel() }
        // The list is emptied so the next attempt starts with no stale collectors.
        mProvisionJobs.forEach { it.cancel() }
        mProvisionJobs.clear()
        // References are nulled after cancelling, so later ?.cancel() calls never act on a
        // finished attempt's job.
        mProvisionCountDownJob = null
        mProvisionProgressJob = null
        mRetryProvisionJob = null
        mBindCheckJob = null
    }

    /** Forgets the state of the last attempt; [clearRequester] also forgets the Wi-Fi. */
    fun clearProvisionData(clearRequester: Boolean = true) {
        // null removes every pending callback and message, not only those of one token.
        handler.removeCallbacksAndMessages(null)
        // Reset to an empty result so a collector started for the next attempt does not first see
        // the previous outcome.
        MixProvisionUtils.wifiProvisionStatusFlow.value = MixProvisionResult()
        mProvisionStatus.postValue(null)
        if (clearRequester) mProvisionRequester.value?.wifiInfo = null
    }

    /** Stops whatever provisioning runs and forgets it. */
    fun clearProvisionAction() {
        cancelProvisionJobs()
        clearProvisionData(true)
        // postValue lets this run from any thread; progress goes back to 0, below the 1 a running
        // attempt shows.
        mProvisionProgress.postValue(0)
    }

    fun modifyDeviceName(name: String) {
        // applyDeviceName runs in viewModelScope, so it ends when the view model is cleared.
        viewModelScope.launch { applyDeviceName(name) }
    }

    override fun onCleared() {
        // Stops the countdowns, retries, polls and collectors of a running attempt before the view
        // model goes away.
        cancelProvisionJobs()
        super.onCleared()
    }
}
