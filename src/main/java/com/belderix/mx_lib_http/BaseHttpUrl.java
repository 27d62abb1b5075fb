package com.belderix.mx_lib_http;

/**
 * Default cloud host (mainland) and the app id sent with every request.
 */
public class BaseHttpUrl {
    /**
     * Also used by ApiHostType.PRODUCTION_HOST_API.
     */
    public static final String HOST = "https://iot.region-cn.example/";
    public static final String APP_ID = "YOUR_APP_ID";
}
