/*
 * Holds string keys for intent extras and page events in the Wi-Fi pairing flow, plus the device
 * hotspot SSID.
 */
package com.belderix.mx_module_link.connectnet;

public class Constants {
    public static final String CONFIG_NET_SSID_KEY = "config_net_ssid_key";
    public static final String CONFIG_NET_PASSWAOR_KEY = "config_net_password_key";
    public static final String STOP_CONFIG_NET_PAGE = "stop.config_net.page";
    //销毁手动连接热点页面
    public static final String DESTROY_MANUAL_CONNECT_AP_TIP_PAGE = "destroy.manual.conntect.ap.tip.page";
    /**
     * ExtBaseActivity.disconnectHotspot wraps this in double quotes before comparing it with the
     * current SSID.
     */
    public static final String RW_DEVICE_HOTSPOT = "Sample_Device";
    //是否是手动选择设备热点
    public static final String IS_MANUAL_SELECT_DEVICE_HOTSPOT = "is_manual_select_device_hotspot";
}
