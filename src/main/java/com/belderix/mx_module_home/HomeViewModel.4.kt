package com.belderix.mx_module_home

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ZipUtils
import com.belderix.mx_lib_base.activity.PWBaseViewModel
import com.belderix.mx_lib_base.bean.base.DeviceMqttInfoBean
import com.belderix.mx_lib_base.bean.base.ProductH5PanelBean
import com.belderix.mx_lib_base.utils.H5LocalCacheUtil
import com.belderix.mx_lib_base.utils.H5Result
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_lib_mqtt.mqtt.MqttUtils
import com.belderix.mx_lib_mqtt.mqtt.PWMqttClient
import com.belderix.mx_lib_mqtt.mqtt.bean.PWMqttHostBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_module_home.bean.UserInfoBean
import com.belderix.mx_module_home.device.DeviceRepository
import com.skydoves.sandwich.ApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

@HiltViewModel
class HomeViewModel : PWBaseViewModel(), CoroutineScope {

    companion object{
        private const val TAG = "HomeViewModel"
    }

    lateinit var applicationContext: Application

    private lateinit var deviceRepository: DeviceRepository

    private lateinit var deviceRepositoryDownload: DeviceRepository

    private lateinit var _userInfo: MutableStateFlow<UserInfoBean?>

    private lateinit var _mineUiState: MutableStateFlow<MineUiState>

    /**
     * u 退出登录后的回调
     */
    val mLogoutResult = MutableSharedFlow<NetworkBasicResult>()

    /** 清除登录信息及用户信息 */
    private fun setAccountLogout() {
        DataStoreUtils.setLogout()
        _mineUiState.value = MineUiState(false, null, null)
        _userInfo.value = null
    }
    /**
     * 获取到设备的MQTT连接信息后调用此函数：
     * 1. 查找同一设备缓存的MQTT客户端并停止
     * 2. 若没有已连接的客户端，则为设备的MQTT主机创建新的PWMqttClient
     * 3. 将客户端缓存以供重用
     * 4. 开始连接，并通过回调跟踪连接状态
     */
    internal fun startToConnectMqtt(deviceMqttInfoBean: DeviceMqttInfoBean){
        viewModelScope.launch(coroutineContext){

            val pwMqttHostBean: PWMqttHostBean = mqttInfoToHostBean(deviceMqttInfoBean)

            var pwMqttClient = MqttUtils.mqttClientCacheMap[pwMqttHostBean.device_id]
            pwMqttClient?.stop()
            if(pwMqttClient?.isConnect()!=true){
                pwMqttClient = PWMqttClient(pwMqttHostBean)
            }
            LogUtil.d(TAG, "startToConnectMqtt: device_id = ${pwMqttHostBean.device_id}, isConnect = ${pwMqttClient.isConnect()}")

            MqttUtils.mqttClientCacheMap[pwMqttClient.deviceId] = pwMqttClient

            pwMqttClient.startConnect(MqttConnectCallback(pwMqttHostBean, this@HomeViewModel, pwMqttClient))
        }
    }

    /**
     * 更新App配置
     */
    internal fun updateAppSetting(settingMap: Map<String, Any>){
        viewModelScope.launch(coroutineContext) {
            updateAppSettingRequest(settingMap, this@HomeViewModel)
        }
    }
    /**
     * 收到设备的MQTT状态信息时调用此函数：
     * 从MQTT消息中提取reported属性，并更新设备状态。
     *
     * @param mqttData 包含状态更新的原始MQTT消息负载
     * @param deviceId 需要更新状态的设备标识符
     */
    internal fun updateDeviceState(mqttData: String?, deviceId: String?){
        if(mqttData.isNullOrEmpty() || deviceId.isNullOrEmpty())
            return
        var desiredObject: JSONObject? = null
        try{
            val mqttJSONObject = JSONObject(mqttData)

            desiredObject = mqttJSONObject.getJSONObject("state").getJSONObject("reported")
        }catch (_: JSONException){

        }
        desiredObject?:return
        viewModelScope.launch(coroutineContext){
            withContext(coroutineContext){
                updateDeviceStateTo(this@HomeViewModel, deviceId, desiredObject)
            }
        }
    }

    /**
     * 带进度回调的文件写入函数
     */
    internal suspend fun writeBodyToFileWithProgress(
        responseBody: ResponseBody,
        filePath: String,
        contentLength: Long,
        productId: String
    ): Boolean {
        return try {
            val file = File(filePath)
            file.parentFile?.mkdirs()

            responseBody.byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(8192) // 8KB缓冲区
                    var totalBytesRead = 0L
                    var bytesRead: Int
                    var lastProgress = -1

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        // 计算并更新进度
                        if (contentLength > 0) {
                            val progress = ((totalBytesRead * 100) / contentLength).toInt()
                                .coerceAtMost(100)

                            if (progress != lastProgress) {
                                lastProgress = progress
                                setDownload(productId, progress)
                            }
                        }
                    }

                    // 确保所有数据都已写入
                    outputStream.flush()
                }
            }

            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "writeBodyToFileWithProgress failed: ${e.message}")
            false
        }
    }

    /**
     * 账号注销
     */
    fun accountLogout(){
        viewModelScope.launch(coroutineContext){

            when(val responseBody = deviceRepository.accountLogout()){
                is ApiResponse.Success -> {

                    val result = NetworkBasicResult(responseBody.data?.code, responseBody.data?.message?:"")
                    //清除本地缓存信息
                    setAccountLogout()
                    LogUtil.d(TAG, "accountLogout: ")
                    mLogoutResult.emit(result)
                }
                is ApiResponse.Failure.Error -> {
                    val result = NetworkBasicResult(0, "")

                    //清除本地缓存信息
                    setAccountLogout()
                    mLogoutResult.emit(result)
                }
                is ApiResponse.Failure.Exception -> {
                    val result = NetworkBasicResult(0, "")

                    //清除本地缓存信息
                    setAccountLogout()
                    mLogoutResult.emit(result)
                }
            }
        }
    }

    /**
     * 下载H5面板文件
     */
    fun downLoadH5PanelFile(h5PanelBean: ProductH5PanelBean){
        LogUtil.d(TAG, "downLoadH5PanelFile: h5PanelBean = ${h5PanelBean}")
        if(h5PanelBean.panelResUrl.isNullOrEmpty())
            return

        //版本
        val localVersion = DataStoreUtils.getPanelResInfo(h5PanelBean.seriesName)
        //已存储的信息
        val h5LocalCache= createH5ModuleCache(h5PanelBean)
        val hasLocal = h5LocalCache.hasLocal()

        LogUtil.d(TAG, "downLoadH5PanelFile: h5LocalCache = $hasLocal, localVersion = $localVersion ")
        if(hasLocal && localVersion.equals(h5PanelBean.panelVersion) && localVersion.isNotEmpty())
            return

        //走到下载本地流程
        viewModelScope.launch(coroutineContext){

            when(val responseBody = deviceRepositoryDownload.downLoadH5PanelFile(h5PanelBean.panelResUrl)){
                is ApiResponse.Success ->{
                    val saveResult = FileIOUtils.writeFileFromIS(h5LocalCache.zipSavePath,
                        responseBody.data.byteStream())

                    val h5Result = H5Result()
                    LogUtil.d(TAG, "downLoadH5PanelFile: fileFromIS = $saveResult, h5PanelBean.panelResUrl = ${h5PanelBean.panelResUrl}")
                    if(saveResult){

                        try{
                            //保存成功，解压
                            ZipUtils.unzipFile(h5LocalCache.zipSavePath, h5LocalCache.modelDirectoryPath)

                            DataStoreUtils.setPanelResInfo(h5PanelBean.seriesName, h5PanelBean.panelVersion)
                        }catch (e: IOException){
                            h5Result.code = H5Result.UN_ZIP_FAIL
                            h5Result.message = applicationContext.resources.getString(R.string.panel_res_unzip_failed)
                        }

                        //获取主页面，main page
                        val mainPage: String? = H5LocalCacheUtil.getH5MainUrl(h5LocalCache)

                        //判断是否缺失主页面
                        if(TextUtils.isEmpty(mainPage)) {
                            h5Result.code = H5Result.MAIN_PAGE_UNFOUND
                            h5Result.message = applicationContext.resources.getString(R.string.panel_res_home_page_miss)
                        }

                        //更新存储状态
                        h5LocalCache.unzipSucccess = true
                        h5LocalCache.mainPage = mainPage
                        H5LocalCacheUtil.saveH5ModuleLocalCache(h5LocalCache.modelName, h5LocalCache)

                        h5Result.code = H5Result.SUCCESS
                    }else{
                        h5Result.code = H5Result.SAVE_ZIP_FAIL
                        h5Result.message = applicationContext.resources.getString(R.string.save_panel_res_failed)
                    }
                }
                else -> {}
            }
        }
    }



}
