/*
 * Callbacks through which the Wi-Fi pairing flow reports its hotspot connection, its phase one and
 * phase two results, timeouts and progress.
 */
package com.belderix.mx_module_link.connectnet.wifi;

public interface PairStatusListener {

    void onPairTwoFail(int code);

    void onPairOneFail(String msg);

    void onLinkStatus(int status, String msg);

    /**
     * PairTimer calls this once per tick with a counter that starts at 0 and rises by one each
     * time.
     */
    void onLinkProgress(int count);   //进度

    /**
     * 超时 接口回调
     */
    void onPairTimeOut();

    void onLinkRouterDataReceived();   //配网一 成功之后 手机连接到家里WiFi 标示

    void onPhaseOnePairSuccess(String deviceId, String msg);

    void onPhaseTwoPairSuccess(String msg);

    void onConnectedHotspot(String ssid);   // 连接到热点

    void onConnectHotspotFail(String ssid);

    void onLinkRouter();
}
