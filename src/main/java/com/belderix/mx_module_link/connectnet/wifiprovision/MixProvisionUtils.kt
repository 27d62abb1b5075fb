/*
 * Joins the phone to a Wi-Fi network through Android Q+ network suggestions, and runs a two-phase
 * device provisioning pass through WifiConfigUtil. Each callback from that pass is republished as
 * a MixProvisionResult on one shared StateFlow. The suggestion helpers build a suggestion, remove
 * any matching one, then add it and return the WifiManager status. startWiFiProvision copies the
 * caller's info into a PairInfo, registers a listener through init and only then calls
 * startPairNet. A local pair type, set from link status codes, decides whether phase-two failures
 * are reported, while hotspot and phase-one failures destroy the helper and pass the reason to the
 * retry callback.
 */
package com.belderix.mx_module_link.connectnet.wifiprovision

import android.content.Context
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi

import com.google.gson.Gson
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_link.connectnet.bean.MixProvisionInfo
import com.belderix.mx_module_link.connectnet.bean.MixProvisionResult
import com.belderix.mx_module_link.connectnet.bean.PairInfo
import com.belderix.mx_module_link.connectnet.bean.UdpReceivedDataBean
import com.belderix.mx_module_link.connectnet.wifi.PWMixProvisionConstant
import com.belderix.mx_module_link.connectnet.wifi.PairStatusListener
import com.belderix.mx_module_link.connectnet.wifi.WifiConfigUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object MixProvisionUtils {
    const val TAG = "MixProvisionUtils"

    @RequiresApi(Build.VERSION_CODES.Q)
    fun getWiFiSuggestion(ssid: String, password: String?): WifiNetworkSuggestion {
        // A null password is turned into an empty string, so a WPA2 passphrase is always set on
        // the builder.
        return WifiNetworkSuggestion.Builder()
            .setSsid(ssid)
            .setWpa2Passphrase(password ?: "")
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun addWiFiSuggestion(
        suggestion: WifiNetworkSuggestion,
        context: Context
    ): Int {
        val wm: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Stays -1 when removal or addition throws, so the caller gets -1 on an exception instead
        // of a WifiManager status code.
        var status = -1
        try {
            // Removing first lets a suggestion this app already registered be replaced, instead of
            // addNetworkSuggestions reporting it as a duplicate.
            wm.removeNetworkSuggestions(listOf(suggestion)) // 先移除已添加的网络信息
            status = wm.addNetworkSuggestions(listOf(suggestion)) // 再使用新的 WIFI 信息添加
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun removeWiFiSuggestion(
        suggestion: WifiNetworkSuggestion,
        context: Context
    ) {
        val wm: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        try {
            // Exceptions are printed and swallowed, so the caller gets no sign of whether removal
            // worked.
            wm.removeNetworkSuggestions(listOf(suggestion)) // 先移除已添加的网络信息
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun connectWiFiBySuggestion(
        context: Context,
        ssid: String,
        password: String,
        onConnectedWiFi: () -> Unit // 执行的回调
    ) {
        try {
            // The callback runs as soon as the suggestion is submitted, whatever status is logged,
            // not after the system actually joins the network. It is skipped if building the
            // suggestion throws a RuntimeException.
            val suggestion = getWiFiSuggestion(ssid, password)
            Log.d(TAG, "connectWiFiBySuggestion: status = " + addWiFiSuggestion(suggestion, context))
            onConnectedWiFi.invoke()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /**
     * Lives on the singleton, so every provisioning run and every collector share it, and a new
     * collector at once receives the last emitted result, starting from a default
     * MixProvisionResult.
     */
    val wifiProvisionStatusFlow = MutableStateFlow(MixProvisionResult())
    fun startWiFiProvision(
        viewModelScope: CoroutineScope,
        context: Context,
        provisionInfo: MixProvisionInfo,
        onRetryProvision: (String) -> Unit
    ) {

        // Built fresh for each call, so separate runs never share pairing data or pair type.
        val mPairInfo = PairInfo()
        val pairNetHelper = WifiConfigUtil.getInstance() //配网工具库
        // Captured by the listener below: onLinkStatus writes it and onPairTwoFail reads it, so it
        // must hold the phase of the latest status.
        var mPairType = 1
        mPairInfo.bindCode = provisionInfo.bindCode
        mPairInfo.key = provisionInfo.key
        mPairInfo.bindUrl = provisionInfo.bindUrl
        mPairInfo.modelId = provisionInfo.modelId
        mPairInfo.productId = provisionInfo.productId
        mPairInfo.activationUrl = provisionInfo.activationUrl
        mPairInfo.certificationUrl = provisionInfo.certificationUrl
        mPairInfo.otaUrl = provisionInfo.otaUrl
        mPairInfo.ssid = provisionInfo.ssid
        mPairInfo.token = provisionInfo.token

        // The listener has to be registered here before startPairNet at the end, or early
        // callbacks would have nowhere to go.
        pairNetHelper.init(context, "Acme_Water", mPairInfo, 150 * 1000L, object : PairStatusListener {
            override fun onConnectHotspotFail(reason: String) {
                Log.d(TAG, "onConnectHotspotFail: reason = $reason")
                // The helper is torn down before the reason is handed to the retry callback.
                pairNetHelper.destroy()
                onRetryProvision.invoke(reason)
            }

            override fun onConnectedHotspot(mac: String?) {
                Log.d(TAG, "startPair: onConnectedHotspot: mac = $mac")
                // A null or empty MAC emits nothing, so collectors never see a hotspot connection
                // without a device MAC.
                if (!mac.isNullOrEmpty()) {
                    // Emissions run in the caller's scope, so once that scope is cancelled, later
                    // callbacks emit nothing.
                    viewModelScope.launch {
                        val result = MixProvisionResult(PWMixProvisionConstant.PHONE_CONNECT_TO_DEVICE_HOTSPOT).apply {
                            this.deviceMac = mac
                        }
                        wifiProvisionStatusFlow.emit(result)
                    }
                }
            }

            /**
             * send device wifi provision info progress listener in one phase
             * @param count 当前进度
             */
            override fun onLinkProgress(count: Int) {
                viewModelScope.launch {
                    val result = MixProvisionResult(
                        PWMixProvisionConstant.PROVISION_PROGRESS, "onLinkProgress").apply {
                        this.progress = count
                    }
                    wifiProvisionStatusFlow.emit(result)
                }
                LogUtil.d(TAG, "startPair: onLinkProgress: count = $count")
            }

            override fun onLinkRouter() {
            }

            override fun onLinkRouterDataReceived() {
            }

            /**
             * 状态码大于 2001 时视为第二阶段配网
             * @param status 状态码
             * @param info 状态信息
             */
            override fun onLinkStatus(status: Int, info: String) {
                LogUtil.d(TAG, "startPair: onLinkStatus: status = $status, info = $info")
                // For example, status 2002 sets phase two and 2001 sets phase one; the value is
                // reassigned on every status, so a later low code moves the run back to phase one.
                mPairType = if (status > 2001) {
                    2
                } else {
                    1
                }
                viewModelScope.launch {
                    val result = MixProvisionResult(status, info)
                    wifiProvisionStatusFlow.emit(result)
                }
            }

            /**
             * 第一阶段配网失败：销毁配网工具并重试配网
             *
             * @param reason
             */
            override fun onPairOneFail(reason: String) {
                Log.d(TAG, "onPairOneFail: reason = $reason")
                // The destroy and the retry run inside a launched coroutine, so they happen after
                // this callback has returned.
                viewModelScope.launch {
                    val result = MixProvisionResult(PWMixProvisionConstant.PHASE_ONE_PROVISION_FAILED, reason)
                    pairNetHelper.destroy()
                    onRetryProvision.invoke(reason)
                }
            }

            /**
             * 配网超时：上报超时状态，并按第一、第二阶段失败处理
             */
            override fun onPairTimeOut() {
                LogUtil.d(TAG, "startPair: onPairTimeOut: ")
                viewModelScope.launch {
                    val result = MixProvisionResult(PWMixProvisionConstant.PROVISION_TIMEOUT, "provision timeout")
                    wifiProvisionStatusFlow.emit(result)
                }
                // A timeout first emits PROVISION_TIMEOUT, then follows the phase-one path
                // (destroy and retry), then calls onPairTwoFail with -1. That last call emits "-1"
                // as a phase-two failure only when the latest status put the run in phase two.
                onPairOneFail("provision timeout")
                onPairTwoFail(-1)
            }

            /**
             * 第二阶段配网失败，仅在第二阶段配网时上报
             *
             * @param code 第二阶段配网失败的错误码
             */
            override fun onPairTwoFail(code: Int) {
                Log.d(TAG, "onPairTwoFail: code = $code")
                // In phase one, a phase-two failure is logged but not emitted.
                if (mPairType == 2) {
                    viewModelScope.launch {
                        val result = MixProvisionResult(
                            PWMixProvisionConstant.PHASE_TWO_PROVISION_FAILED, code.toString())
                        wifiProvisionStatusFlow.emit(result)
                    }
                }
            }

            /**
             * 第一阶段配网成功
             * @param deviceId
             * @param udpReceivedDataStr
             */
            override fun onPhaseOnePairSuccess(deviceId: String, udpReceivedDataStr: String) {
                LogUtil.d(TAG, "startPair: onPhaseOnePairSuccess: deviceId = $deviceId, udpReceivedDataStr = $udpReceivedDataStr")
                viewModelScope.launch {
                    try {
                        // The device's UDP JSON is parsed and its timestamp field becomes the
                        // result's bindCode. Any parse failure, including a null bean from Gson,
                        // lands in the catch, which skips both the emission and the destroy below.
                        val udpReceivedDataBean = Gson().fromJson(udpReceivedDataStr, UdpReceivedDataBean::class.java) // 首先对象解析之后的结果可换取bindCode
                        val result = MixProvisionResult(PWMixProvisionConstant.PHASE_ONE_PROVISION_SUCCESS, "").apply {
                            this.deviceId = deviceId
                            this.bindCode = udpReceivedDataBean.timestamp
                        }
                        wifiProvisionStatusFlow.emit(result)
                    } catch (e: Exception) {
                        e. printStackTrace()
                        return@launch
                    }

                    // The destroy is wrapped on its own and runs only after a successful emission,
                    // so a failing destroy cannot undo a result already published.
                    try {
                        pairNetHelper.destroy()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            /**
             * 第二阶段配网成功，上报 bindCode
             */
            override fun onPhaseTwoPairSuccess(bindCode: String) {
                // The bindCode comes straight from the callback, and the helper is not destroyed
                // on this path.
                viewModelScope.launch {
                    val result = MixProvisionResult(PWMixProvisionConstant.PHASE_TWO_PROVISION_SUCCESS, "onPhaseTwoPairSuccess").apply {
                        this.bindCode = bindCode
                    }
                    wifiProvisionStatusFlow.emit(result)
                }
            }
        })
        // Starts pairing with the listener registered above; every later progress or result
        // arrives only through those callbacks.
        pairNetHelper.startPairNet()
    }
}
