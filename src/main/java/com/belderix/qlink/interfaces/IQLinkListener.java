package com.belderix.qlink.interfaces;

/**
 * Q-Link监听
 *
 */
public interface IQLinkListener{

    /**
     * 自动连接设备热点失败
     */
    void onAutoConntecDevicetHotspotFail();

    /**
     * 手动连接设备热点成功
     */
    void onManualConntectDeviceHotspotSuccess();

    /**
     * 配网进度
     */
    void onLinkProgress(int progress);

    /**
     * 配网成功
     * @param addDeviceJsonString 用于添加设备的json串
     */
    void onLinkSuccess(String addDeviceJsonString);

    /**
     * 网络配置失败
     */
    void onLinkFail();



}
