/*
 * String constants used as map keys for log and report fields. They cover errors, page and widget
 * actions, device identity and device errors, HTTP request and response parts, and timing.
 */
package com.branoro.iot.msmart.common;

public interface MSKey {
    String KEY_ERROR_CODE = "error_code";
    String KEY_ERROR_MSG = "error_msg";
    String KEY_PAGE_NAME = "page_name";
    String KEY_WIDGET_NAME = "widget_name";
    String KEY_ACTION_TYPE = "action_type";
    String KEY_ACTION_RESULT = "action_result";
    String KEY_WIDGET_VERSION = "widget_version";
    String KEY_SUB_ACTION = "sub_action";
    String KEY_IOT_DEVICE_ID = "iot_device_id";
    String KEY_EXTRA1 = "extra1";
    String KEY_EXTRA2 = "extra2";
    /**
     * These three keys share the LOGTACKER_ADDTAGS prefix and group a transaction tag with its key
     * and value. The string values are the keys themselves, so changing one changes the key every
     * consumer sees.
     */
    String KEY_LOGTACKER_ADDTAGS_TRANSACTION = "transaction";
    String KEY_LOGTACKER_ADDTAGS_KEY = "key";
    String KEY_LOGTACKER_ADDTAGS_VALUE = "value";
    String KEY_DEVICE_ID = "deviceId";
    String KEY_DEVICE_TYPE = "deviceType";
    String KEY_DEVICE_SUB_TYPE = "deviceSubType";
    String KEY_DEVICE_SN8 = "deviceSn8";
    String KEY_DEVICE_ERROR_CODE = "errorCode";
    String KEY_DEVICE_ERROR_DESC = "errorDescription";
    String KEY_REQ_URL = "url";
    String KEY_REQ_HEADER = "reqHeader";
    String KEY_REQ_BODY = "reqBody";
    String KEY_REQ_METHOD = "method";
    String KEY_RES_CODE = "httpCode";
    String KEY_RES_MESSAGE = "httpMsg";
    String KEY_RES_HEADER = "rspHeader";
    String KEY_RES_BODY = "rspBody";
    String KEY_TIME_COST = "timeCost";
    String KEY_REQ_TIME = "reqTime";
}
