/*
 * Hosts a device's H5 control panel in a bridge-enabled WebView inside a Compose scaffold, and
 * feeds that page NFC cup readings and MQTT recovery. onCreate picks the panel URL and builds the
 * DWebView. initWebView then registers the request, page and device JavaScript objects and loads
 * the URL. The device object's completion handler is the only channel that carries NFC results
 * back to the page. Each onResume re-arms NFC listening and checks the device's cached MQTT
 * client, and onPause drops foreground dispatch. Unbind flows close the screen, and onDestroy
 * tears down the bridge objects and the WebView and clears sInstance.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import com.jalrano.philipswater.pw_lib_basecompose.PWScaffold
import com.jalrano.philipswater.pw_lib_basecompose.R
import com.belderix.mx_device_panel_mxbridge.dsbridge.DWebView
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.DeviceBridgeJsApi
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.DevicePanelVM
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.IBelderixPanelView
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.PageBridgeJsApi
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.ReqBridgeJsApi
import com.belderix.mx_device_panel_mxbridge.dsbridge.util.NFCReadUtils
import com.belderix.mx_device_panel_mxbridge.dsbridge.util.SysUtil
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_base.utils.FlowUtils
import com.belderix.mx_lib_base.utils.H5LocalCacheUtil
import com.belderix.mx_lib_mqtt.mqtt.MqttUtils
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWFlowUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements IBelderixPanelView, and the bridge objects receive this activity as a constructor
 * argument. It also implements NfcAdapter.ReaderCallback, so reader mode hands tags straight to
 * onTagDiscovered rather than through an Intent.
 */
@AndroidEntryPoint(BaseActivity::class)
@MXRouter(path = "/mx_device_panel_mxbridge/DevicePanelActivity")
class DevicePanelActivity : Hilt_DevicePanelActivity(),
    IBelderixPanelView,NfcAdapter.ReaderCallback {

    companion object {
        const val TAG = "DevicePanelActivity"

        /** The open panel, whose device's reports the H5 series' state handlers hand to its page. */
        var sInstance: DevicePanelActivity? = null
    }

    /**
     * Display series name of the device, used to find the cached H5 module and the fallback panel
     * URL.
     */
    private var productSeries: String? = null
    private lateinit var webView: DWebView

    /**
     * Must be set before initWebView runs, because that method dereferences it with !!.
     */
    private var loadPanelUrl: String? = null
    private var mReqBridgeJsApi: ReqBridgeJsApi? = null
    private var mPageBridgeJsApi: PageBridgeJsApi? = null
    /**
     * Null before initWebView and after onDestroy; while it is null, every NFC status and reading
     * is silently dropped.
     */
    var deviceBridgeJsApi: DeviceBridgeJsApi? = null
    private val mDevicePanelVM: DevicePanelVM by viewModels()

    /**
     * Key into MqttUtils.mqttClientCacheMap; when it is null the MQTT check on resume does
     * nothing.
     */
    var mDeviceId: String? = null

    /**
     * Runs on every onResume. A missing or disconnected cached client makes it publish the device
     * id on mLostConnectionDeviceFlow. A connected client is asked for a status query instead.
     */
    private fun checkAndRecoverMqttConnection() {
        val deviceId = mDeviceId ?: return
        
        val mqttClient = MqttUtils.mqttClientCacheMap[deviceId]
        
        Log.d(TAG, "checkAndRecoverMqttConnection: deviceId = $deviceId, isConnect = ${mqttClient?.isConnect()}")
        
        if (mqttClient == null || !mqttClient.isConnect()) {
            // emit may suspend, so it runs in a coroutine on IO rather than blocking the main
            // thread; lifecycleScope cancels it if the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                Log.d(TAG, "checkAndRecoverMqttConnection: mqtt disconnected, requesting reconnect for deviceId = $deviceId")
                PWFlowUtils.mLostConnectionDeviceFlow.emit(deviceId)
            }
        } else {

            lifecycleScope.launch(Dispatchers.IO) {
                mqttClient.sendQueryStatus()
                Log.d(TAG, "checkAndRecoverMqttConnection: mqtt connected, sent query status for deviceId = $deviceId")
            }
        }
    }

    private fun initImmserionBar() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        deviceBridgeJsApi = DeviceBridgeJsApi(
            deviceDataBean,
            this@DevicePanelActivity.lifecycleScope,
            this@DevicePanelActivity
        )
        LogUtil.d(TAG, "onCreate: deviceId = $mDeviceId, webView = $webView")
        mReqBridgeJsApi = ReqBridgeJsApi(this, lifecycleScope)
        mPageBridgeJsApi = PageBridgeJsApi(this, deviceDataBean, this)
        
        // These names are the namespaces the page calls into; onDestroy removes them by the same
        // strings, so a rename must change both places.
        webView.addJavascriptObject( mReqBridgeJsApi, "request")
        webView.addJavascriptObject( mPageBridgeJsApi, "page")
        webView.addJavascriptObject( deviceBridgeJsApi, "device")

        webView.loadUrl(loadPanelUrl!!)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.d(TAG, "onProgressChanged: newProgress = ${newProgress}")
                // Fires only when a load reaches 100, and may fire again on later loads; the
                // scaffold's loading state is read back from the view model's isShowLoadingDialog.
                if (newProgress == 100) {

                    mDevicePanelVM.updateLoading(true)
                }
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest
            ): WebResourceResponse? {
                Log.d(TAG, "shouldInterceptRequest: request.url = ${request.url.toString()}")
                // Forwards to the String overload, which hands the URL to the base class, so no
                // resource is served from here.
                return shouldInterceptRequest(view, request.url.toString())
            }

            @Deprecated(
                "Deprecated in Java",
                ReplaceWith("super.shouldInterceptRequest(view, url as String)", "android.webkit.WebViewClient")
            )
            override fun shouldInterceptRequest(
                view: WebView?, url: String?
            ): WebResourceResponse? {

                return super.shouldInterceptRequest(view, url as String)
            }

            private fun getBitmapInputStream(
                bitmap: Bitmap, format: Bitmap.CompressFormat
            ): InputStream {
                val os = ByteArrayOutputStream()
                bitmap.compress(format, 80, os)
                val bs = os.toByteArray()
                return ByteArrayInputStream(bs)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // Returning true means the WebView does not follow link navigations itself and
                // nothing here loads them, so only loadUrl calls change the page.
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Turns automatic image loading back on after each finished page if anything
                // switched it off.
                if (!webView.settings.loadsImagesAutomatically) {
                    webView.settings.loadsImagesAutomatically = true
                }
                Log.d(TAG, "webViewClient: onPageFinished: $url")

            }
        }
        // Turned off for every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false)

        webView.settings?.let { ws ->
            val language  =  DataStoreUtils.appLanguage
            Log.d(TAG, "initWebView: language = $language")
            ws.setRenderPriority(WebSettings.RenderPriority.HIGH)
            // Uses a cached copy of a resource whenever one exists, even if it is stale, and goes
            // to the network only on a miss.
            ws.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

            // Maps the stored app language to the tag the page expects; for example "zh-TW" gives
            // "zh-Hant", and any unlisted value such as "de" falls back to "en".
            val handleLanguage  = when(language) {
                "zh-CN" ->  "zh-Hans"
                "zh-TW" ->  "zh-Hant"
                "cs"  -> "cs"
                "fr"  -> "fr"
                "pl"  ->"pl"
                "sk"  -> "sk"
                else -> "en"
            }
            ws.javaScriptEnabled = true

            // The theme flag is read once here, so a theme change after this point does not reach
            // the page's user agent.
            val  modle = if (PWFlowUtils.mPWAppThemeDark.value) "dark" else "light"
            Log.d(TAG, "initWebView: language: final = $handleLanguage")
            // Carries the package name, language tag, temperature unit and skin in the user agent
            // string, for example lang/zh-Hans and skin/dark, for the page to read.
            val userAgent = "belderix app/${SysUtil.getPackageName(this)} lang/$handleLanguage tempUnit/${PhilipsHelper.getTempUnitWithoutCircle()} skin/$modle isOpenVConsole/release"
            ws.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            ws.userAgentString = userAgent
            ws.javaScriptEnabled = true
            ws.setSupportZoom(false)
            ws.setBuiltInZoomControls(false)
            ws.savePassword = false
            ws.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Keeps page text at 100 percent regardless of the system font-size setting.
            ws.textZoom = 100
            ws.databaseEnabled = true
            ws.setSupportMultipleWindows(false)
            ws.blockNetworkImage = false
            ws.allowFileAccess = true
            ws.allowFileAccessFromFileURLs = true
            ws.allowUniversalAccessFromFileURLs = true
            ws.javaScriptCanOpenWindowsAutomatically = true
            ws.loadsImagesAutomatically = true
            ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            ws.loadWithOverviewMode = false
            ws.useWideViewPort = false
            ws.domStorageEnabled = true
            ws.setNeedInitialFocus(true)
            ws.defaultTextEncodingName = "utf-8"
            ws.defaultFontSize = 16
            ws.minimumFontSize = 12
            ws.setGeolocationEnabled(true)
        }


    }

    /**
     * Reads cup data from a MIFARE Classic tag and reports through sendNFCRecognitionStatus. A
     * null tag, a non-Classic tag, failed authentication or any exception ends in
     * NFCRecognitionFailed. Success sends the reading first and NFCRecognitionSuccess second.
     */
    private fun processIntentSector0( tag: Tag?) {
        val mfc = MifareClassic.get(tag)
        LogUtil.d(TAG, "processIntentSector0: mfc = $mfc")
        LogUtil.d(TAG, "processIntentSector0: tag?.id = ${tag?.id}")
        val NFCID = NFCReadUtils.byteArrayToHexString(tag?.id)
        // MifareClassic.get returns null when the tag does not support MIFARE Classic, so nothing
        // below can run.
        if (mfc == null) {
            // 无法识别或不支持的类型
            sendNFCRecognitionStatus("NFCRecognitionFailed")
            return
        }
        Log.d(TAG, "processIntentSector0: NFCID = $NFCID")

        try {
            mfc.connect()
            LogUtil.d(TAG, "processIntentSector0: mfc.isConnected = ${mfc.isConnected}")
            if (mfc.isConnected) {
                val sectorCount = mfc.sectorCount
                val sectorIndex = 0
                // Sector 0 has to be authenticated before any of its blocks can be read; this
                // tries only the library's default Key A, with no other key.
                val auth = mfc.authenticateSectorWithKeyA(
                    sectorIndex, MifareClassic.KEY_DEFAULT
                )
                LogUtil.d(TAG, "processIntentSector0:  auth = $auth, sectorCount = $sectorCount")
                LogUtil.d(TAG, "processIntent: auth = $auth")
                var metaInfo = "Sector $sectorIndex:"
                if (auth) {
                    metaInfo += "验证成功" + "\n"
                    // 读取扇区
                    LogUtil.d(
                        TAG,
                        "processIntent: bCount = ${mfc.getBlockCountInSector(sectorIndex)}, bIndex = ${
                            mfc.sectorToBlock(
                                sectorIndex
                            )
                        }"
                    )
                    // Reads absolute block 1, which lies inside sector 0, the only sector
                    // authenticated above.
                    val bytes = mfc.readBlock(1)
                    // A signed Byte, so its decimal text ranges from -128 to 127.
                    val cupWaterTemp  = bytes[0]
                    // Big-endian 16-bit value built from bytes 1 and 2; for example, 0x01 and 0x2C
                    // give 256 + 44 = 300.
                    val cupWaterVolume = ((bytes[1].toInt() and 0xFF) shl 8) or (bytes[2].toInt() and 0xFF)

                    val jsonObject = mapOf(
                        "cupNFCId" to NFCID,
                        "cupWaterTemp" to cupWaterTemp.toString(),
                        "cupWaterVolume" to cupWaterVolume.toString()
                    )

                    deviceBridgeJsApi?.mCompletionHandler?.setProgressData(JSONObject(jsonObject))

                    sendNFCRecognitionStatus("NFCRecognitionSuccess")

                } else {
                    metaInfo += "验证失败" + "\n"
                    sendNFCRecognitionStatus("NFCRecognitionFailed")
                }
                LogUtil.d(TAG, "processIntentSector0: metaInfo = $metaInfo")
            }
        } catch (e: Exception) {
            // Covers connect, read and tag-lost errors, so the page always gets a final status
            // after the in-progress one.
            sendNFCRecognitionStatus("NFCRecognitionFailed")
            LogUtil.d(TAG, "processIntentSector0: ${e.message}")
        } finally {
            // Always attempts to close, even after a failure; a failed close is only logged and
            // does not send a second status.
            try {
                mfc.close()
            } catch (e: IOException) {
                LogUtil.d(TAG, "processIntentSector0: ${e.message}")
            }
        }
    }


    /**
     * Wraps one status string as {"NFCRecognitionStatus": result}. The values sent are
     * NFCRecognitionInProgress, NFCRecognitionSuccess and NFCRecognitionFailed.
     */
    private fun sendNFCRecognitionStatus(result: String) {
        val jsonObject = mapOf("NFCRecognitionStatus" to result)
        Log.d(TAG, "processIntentSector0: deviceBridgeJsApi?.mCompletionHandler = ${deviceBridgeJsApi?.mCompletionHandler.toString()}")
        deviceBridgeJsApi?.mCompletionHandler?.setProgressData(JSONObject(jsonObject))
    }

    override fun setTitle(title: String?) {
    }

    /**
     * Used by the unbind-result flow in onCreate and by the bridge objects through
     * IBelderixPanelView.
     */
    override fun finishActivity() {
        finish()
    }


    /**
     * Stays null on devices without NFC, and then every NFC call here is skipped through the safe
     * call.
     */
    private var mNfcAdapter: NfcAdapter? = null

    /**
     * Called on every onResume. Foreground dispatch routes tech, tag and NDEF discoveries to this
     * activity while it is in front. Reader mode, set up last, delivers NFC-A tags to
     * onTagDiscovered.
     */
    fun initNfc() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // 定义一个 PendingIntent, 这样 Android 系统就可以用来填充我们所捕获的标签的细节
        // 以下意图和参数是完全标准的和必需的来设置一个前台派排器进行 NFC 检测
        // 以下是启用前台派排器进行连续标签监听。
        // 如果没有这个收集仅限在 OnResume() request NFC 标签被发现的活动。
        val discovered: IntentFilter = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        val tag = IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        val ndef = IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)
        val filters = arrayOf(
            discovered,
            tag,
            ndef
        )
        // SINGLE_TOP makes the dispatched intent reach the running instance instead of stacking a
        // new panel.
        val intent = Intent(
            this,
            DevicePanelActivity::class.java
        ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        LogUtil.d(TAG," initNfc: mNfcAdapter = $mNfcAdapter")
        mNfcAdapter?.enableForegroundDispatch(
            this,
            pendingIntent,
            filters,
            null
        )
        // Skipping the NDEF check saves a round trip on each tap; the flags limit reader mode to
        // NFC-A tags.
        mNfcAdapter?.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,null)
    }

    /**
     * Leaves the screen when there is no history. It also leaves when the current page or the
     * previous history entry is the local reload page, so the user never steps back onto that
     * page.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            if (webView.url == "file:///android_asset/request_failed/reLoad.html") {
                finish()
            } else {
                // Looks at the entry just before the current one to decide between goBack and
                // finish.
                val backForwardList = webView.copyBackForwardList()
                if (backForwardList != null) {
                    val currentIndex = backForwardList.currentIndex
                    if (currentIndex > 0) {
                        val currentItem = backForwardList.getItemAtIndex(currentIndex - 1)
                        val lastUrl = currentItem.url
                        if (lastUrl == "file:///android_asset/request_failed/reLoad.html") {
                            finish()
                        } else {
                            webView.goBack()
                        }
                    }
                }
            }
        } else {
            finish()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The series name drives both the cached module lookup and the fallback URL below.
        productSeries = deviceDataBean?.getDisplaySeriesName()
        //H5获取的在线模块本地链接
        val h5ModuleLocalCach = H5LocalCacheUtil.getH5ModuleLocalCache(productSeries)

        mDeviceId = deviceDataBean?.device?.deviceId
        // Replaces any older panel, so later state reports go to the newest page.
        sInstance = this
        // An online_url extra wins. Otherwise the cached module's main page is used, or failing
        // that getH5Url for the series.
        var panelUrl = intent.getStringExtra("online_url")

        if (panelUrl.isNullOrBlank()) {
            val tempUrl = h5ModuleLocalCach?.mainPage ?: H5LocalCacheUtil.getH5Url(productSeries)
            panelUrl = "file:///$tempUrl"
        }
        Log.d(
            TAG,
            "onCreate: loadPanelUrl = $panelUrl, remotePanelUrlLocalCache = ${h5ModuleLocalCach?.mainPage}， deviceId = $mDeviceId"
        )

        if (panelUrl.isNullOrEmpty()) {
            LogUtil.e("url or iotId can't be null")
            finish()
            return
        }
        val isDarkTheme = PWFlowUtils.mPWAppThemeDark.value

        loadPanelUrl = panelUrl
        // The background colour follows the dark flag at creation, so the view shows the matching
        // colour before the page paints.
        webView = DWebView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (isDarkTheme) {
                setBackgroundColor(resources.getColor(R.color.color_FF18181A))
            } else {
                setBackgroundColor(resources.getColor(R.color.color_FFF6F6F6))
            }
        }


        // Called only after webView and loadPanelUrl exist; swapping these steps breaks the
        // lateinit field and the !! dereference.
        initWebView()

        // Compose UI
        setContent {
            PWMainSurface(
                darkTheme = PWFlowUtils.mPWAppThemeDark.collectAsState().value,
            ) {
                val snackBarState = remember { mutableStateOf(SnackbarHostState()) }
                // Starts as true until the view model emits, so the loading state shows from the
                // first frame.
                val isLoading = mDevicePanelVM.isShowLoadingDialog.collectAsState(true)
                
                PWScaffold(
                    snackbarHostState = snackBarState.value,
                    loading = isLoading,
                    topBar = {}
                ) {
                    // WebView 作为 Compose 内容，直接显示
                    AndroidView(
                        factory = { webView },
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background),
                        update = {
                            Log.d(TAG, "onCreate: update loadPanelUrl = $loadPanelUrl")
                            loadPanelUrl?.let {
                                webView.loadUrl(it)
                            }
                        }
                    )
                }
            }
        }
        window?.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        Log.d(TAG, "createWebView: loadPanelUrl= $loadPanelUrl")
        initImmserionBar()
        // Any true unbind result closes this panel, whatever the device.
        lifecycleScope.launchWhenCreated {
            FlowUtils.mUnbindResult.collect {
                if (it) {
                    finishActivity()
                }
            }
        }
        lifecycleScope.launch {
            // Closes only when the unbound id is non-empty and matches this panel's device.
            PWFlowUtils.mDeviceUnbindDeviceId.collect {
                val deviceDataBean = getDeviceDataBean()
                if (it == deviceDataBean?.device?.deviceId && !it.isNullOrEmpty()) {
                    finish()
                }
            }
        }
    }

    /**
     * Removes the JavaScript objects before destroying the view and releases the bridge objects
     * before super.onDestroy.
     */
    override fun onDestroy() {
        // The identity check stops an older panel that is destroyed late from clearing a newer
        // panel's reference.
        if (sInstance === this) sInstance = null
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
        webView.removeJavascriptObject("device")
        webView.removeJavascriptObject("page")
        webView.removeJavascriptObject("request")
        webView.destroy()
        mPageBridgeJsApi = null
        mReqBridgeJsApi = null
        // unInit runs before the reference is dropped, so the device bridge can release what it
        // holds.
        deviceBridgeJsApi?.unInit()
        deviceBridgeJsApi = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only foreground dispatch is turned off here; onResume turns it on again through initNfc.
        mNfcAdapter?.disableForegroundDispatch(/* activity = */ this)
    }

    override fun onResume() {
        super.onResume()

        initNfc()
        // Checked each time the panel returns to the front, so a connection lost in the background
        // is reported or the status is refreshed.
        checkAndRecoverMqttConnection()
    }

    /**
     * Tells the page a read has started, then reports failure right away for a null tag or reads
     * sector 0.
     */
    override fun onTagDiscovered(tag: Tag?) {
        LogUtil.d(TAG, "onTagDiscovered: tag = $tag")
        sendNFCRecognitionStatus("NFCRecognitionInProgress")
        if (tag == null) {
            sendNFCRecognitionStatus("NFCRecognitionFailed")
            return
        }
        processIntentSector0(tag)
    }
}
