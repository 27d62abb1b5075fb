/*
 * Offers the rest of the module one suspend method per DeviceApi endpoint, forwarding each call
 * and returning the API's result unchanged. Which Retrofit instance serves a call depends on the
 * DeviceApi that was injected, either the plain one or the "deviceApiDownload" one from
 * DeviceModule. Callers unwrap the ApiResponse themselves.
 */
package com.belderix.mx_module_home.device

import com.belderix.mx_lib_base.bean.base.UserFeedbackBean

import javax.inject.Inject

/**
 * Most methods pass their arguments straight through, so the API's defaults apply.
 * getAppNewVersion names only version, so system stays "android". getVipMallUserInfo passes only
 * headers, keeping the default URL and query values. getFilterInfoByFilterID and getAppHelpDocInfo
 * both send type "text". qrCodeShareBindDevice wraps its code into a single-entry body, for
 * example bindCode "A1" becomes {"bindCode": "A1"}. downLoadFile is marked suspend but returns a
 * Call that has not yet run, so no request is sent until the caller executes it.
 * getUserBoundDeviceList forwards to getUserDeviceList.
 */
class DeviceRepository @Inject constructor(private val deviceApi: DeviceApi) {


    /**
     * 读取滤芯更新配置文件
     */
    suspend fun downLoadFile(panelUrl: String) = deviceApi.downLoadFile(panelUrl)

    /**
     * 读取H5界面文件
     */
    suspend fun downLoadH5PanelFile(panelUrl: String) = deviceApi.downLoadH5PanelFile(panelUrl)

    /**
     *用户反馈上传
     */
    suspend fun userSubmitFeedback(userFeedback: UserFeedbackBean) = deviceApi.userSubmitFeedback(userFeedback)

    /**
     *查看用户是否有未读的消息
     */
    suspend fun getUnreadMessageCount() = deviceApi.getUnreadMessageCount()

    /**
     *获取跳转到基础功能界面的URL
     */
    suspend fun getAppShopMallUrl() = deviceApi.getAppShopMallUrl()

    /**
     *获取商城验证
     */
    suspend fun getMallSession() = deviceApi.getMallSession()

    /**
     *获取所有已绑定的滤芯列表
     */
    suspend fun getDeviceFilters() = deviceApi.getDeviceFilters()

    /**
     * 获取app最新版本信息
     */
    suspend fun getAppNewVersion(appVersion: String) = deviceApi.getAppNewVersion(version = appVersion)

    /**
     * 用户退出登录
     */
    suspend fun accountLogout() = deviceApi.accountLogout()

    /**
     * 根据经纬度到后台解析出城市并获得对应的水质
     */
    suspend fun getLocalWaterQuality(longitude: String, latitude: String) = deviceApi.getLocalWaterQuality(longitude, latitude)

    /**
     * 获取用户等级及其会员信息
     */
    suspend fun getUserMembershipInfo() = deviceApi.getUserMembershipInfo()

    /**
     * 访问人气商城获取用户个人信息
     */
    suspend fun getVipMallUserInfo(authedHeadersMap: Map<String, @JvmSuppressWildcards Any>) = deviceApi.getVipMallUserInfo(authedHeadersMap)

    /**
     * 修改用户信息
     */
    suspend fun updateUserInfo(modifiedMap: Map<String, String>) = deviceApi.updateUserInfo(modifiedMap)

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo() = deviceApi.getUserInfo()

    /**
     * 获取所有可用的滤芯详情广告图
     */
    suspend fun getAllFilterAdBanner() = deviceApi.getAllFilterAdBanner()

    /**
     * 更新2f配置
     */
    suspend fun updateAppSetting(modifierMap: Map<String, @JvmSuppressWildcards Any>) = deviceApi.updateAppSetting(modifierMap)

    /**
     * 获取APP所有2F设置选项
     */
    suspend fun getAppSetting() = deviceApi.getAppSetting()

    /**
     * 获取系统所有可用的滤芯
     */
    suspend fun getAllFilterList() = deviceApi.getAllFilterList()


    /**
     * 根据滤芯id获取滤芯的具体信息
     */
    suspend fun getFilterInfoByFilterID(filterId: String) = deviceApi.getFilterInfoByFilterID(filterId)


    /**
     * 获取当前用户登录设备的register键值对信息
     */
    suspend fun getDeviceMqttInfo(deviceId: String) = deviceApi.getDeviceMqttInfo(deviceId)

    /**
     * 二维码扫码绑定设备
     */
    suspend fun qrCodeShareBindDevice(deviceId: String, bindCode: String) =
        deviceApi.qrCodeShareBindDevice(deviceId, mutableMapOf("bindCode" to bindCode))

    /**
     * 获取当前用户已经绑定的设备列表和其当前状态
     */
    suspend fun getUserBoundDeviceList() = deviceApi.getUserDeviceList()

    /**
     * 获取APP滤芯帮助文档
     */
    suspend fun getAppHelpDocInfo() = deviceApi.getAppHelpDocInfo()

    /**
     * 获取内置H5的壁纸
     */
    suspend fun getAppWallpapers() = deviceApi.getAppWallpapers()
}
