/*
 * Defines status and result values that pair a numeric code with a message, which is either
 * literal text or an Android string resource resolved when asked for. The public constants are
 * shared instances that callers pass around as outcomes. extra() derives a fresh instance carrying
 * detail and leaves the constant unchanged. getMessage() picks the resource text over the literal
 * text whenever a resource id was given. Numeric values repeat across constants, so the constant
 * reference, not getCode(), is what tells two outcomes apart.
 */
package com.belderix.locklib.utils;

import com.pellerel.ble_network_sdk.R;

/**
 * Has no equals override, so two instances compare equal only when they are the same object. Only
 * setExtraMessage changes an instance after construction.
 */
public class Code {
    /**
     * The constants in this first group use the literal-message constructor, so getMessage returns
     * their text exactly as written, with no resource lookup.
     */
    public static final Code STATE_BLE_CONNECTED = new Code(10000,"设备连接成功");
    /**
     * Shares 10001 with STATE_BLE_DISCONNECTED and BLE_CONNECT_FAIL, so a switch on getCode()
     * cannot separate these three.
     */
    public static final Code STATE_BLE_DISCONNECTING = new Code(10001,"DISCONNECTING");
    public static final Code STATE_BLE_DISCONNECTED = new Code(10001,"设备断开");

    public static final Code BLE_CONNECT_FAIL = new Code(10001,"设备连接失败");

    public static final Code CHECK_CONNECTION_SUCCESS = new Code(10004,"连接效验成功");

    public static final Code CHECK_RANDOM_FAIL = new Code(10002,"随机数获取失败");

    public static final Code CHECK_CONNECTION_FAIL = new Code(10002,"连接校验失败");
    public static final Code VERIFY_DEVICE = new Code(10003,"验证设备");
    public static final Code SEND_APP_INFO = new Code(10005,"验证设备");

    public static final Code SEND_KEY_CHECK_SUCCESS = new Code(10006,"发送配网信息成功");

    /**
     * These use six-digit values 100030 to 100033, which stay separate from the five-digit 10003
     * used by VERIFY_DEVICE.
     */
    public static final Code DEVICE_CONNECT_SUCCESS = new Code(100030,"设备连接wifi成功");
    public static final Code APP_NOT_FOUND = new Code(100031,"ap not found");
    public static final Code RSSI_TOO_LOW = new Code(100032,"rssi too low");
    public static final Code FAIL_CONNECTED = new Code(100033,"fail connected");

    public static final Code DEVICE_BIND_STATE_FAIL = new Code(10008,"设备绑定失败");

    public static final Code SEND_KEY_CHECK_FAIL = new Code(10007,"发送指令失败");

    public static final Code STATE_CHECK_CONNECTION = new Code(30004,"正在校验连接");

    public static final Code LOCK_NOTIFY_SUCCESS = new Code(20000, "设备响应成功");
    public static final Code SCAN_FINISH = new Code(30000,"");
    public static final Code BLETOOTHENABLE = new Code(30006,"BLE FAIL!");
    //异常错误码
    public static final Code LOCK_NOTIFY_OTHER_ERROR = new Code(10009,"其他错误:如参数错误等");


    /**
     * This is the only constant here built with the command byte; every other constant leaves
     * command null.
     */
    public static final Code CIPHER_MAC_SERIAL_REC = new Code(20000,R.string.zl_valid_device_succ , Byte.valueOf((byte) 0x80));
    public static final Code Cipher_MAC_FACTOR = new Code(20001,"Cipher（mac,厂商名称，加密后数据）");

    /**
     * From here on, constants carry a string resource id, so their message field keeps its default
     * and the shown text is looked up in getMessage.
     */
    public static final Code WIFI_SSID_REC = new Code(20002,R.string.zl_send_ssid_succ);
    public static final Code WIFI_PWD_REC = new Code(20003,R.string.zl_send_pwd_succ);
    public static final Code TOKEN_REC = new Code(20004,R.string.zl_send_token_succ);
    public static final Code BINDCODE_REC = new Code(20005,R.string.zl_send_bindcoe_succ);
    public static final Code PRODUCTID_REC = new Code(20006,R.string.zl_send_product_name_succ);
    public static final Code MODELID_REC = new Code(20007,R.string.zl_send_model_name_succ);
    public static final Code CERTIFICATION_URL_REC = new Code(20008,R.string.zl_send_certification_url_succ);
    public static final Code ACTIVATION_URL_REC = new Code(20009,R.string.zl_send_activation_url_succ);
    public static final Code BIND_URL_REC = new Code(20010,R.string.zl_send_bind_url_succ);
    public static final Code OTA_URL_REC = new Code(20011,R.string.zl_send_wifi_ota_url_succ);
    public static final Code START_SEND_CONTENT = new Code(20012,R.string.zl_valid_device);

    public static final Code BLE_CONNECT_ROUTER_BE_IN_PROGRESS = new Code(20014,R.string.zl_ble_connect_router_be_in_progress);
    public static final Code BLE_CONNECT_ROUTER_SUCCESS = new Code(20013,R.string.zl_ble_connect_router_success);
    public static final Code BLE_CONNECT_ROUTER_FAIL = new Code(20015,R.string.zl_ble_connect_router_fail);

    public static final Code BLE_SEND_ACTIVE_SUCCESS = new Code(20016,R.string.zl_ble_send_active_success);
    public static final Code BLE_SEND_ACTIVE_BE_IN_PROGRESS = new Code(20017,R.string.zl_ble_send_active_be_in_progress);
    public static final Code BLE_SEND_ACTIVE_CLOUD_RETURN_ERR = new Code(20018,R.string.zl_ble_send_active_cloud_return_err);
    public static final Code BLE_SEND_ACTIVE_RESPONSE_ERR = new Code(20019,R.string.zl_ble_send_active_response_err);
    public static final Code BLE_SEND_ACTIVE_FAIL = new Code(20020,R.string.zl_ble_send_active_fail);

    public static final Code BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_SUCCESS = new Code(20021,R.string.zl_ble_send_cloud_reply_with_mqtt_info_success);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_BE_IN_PROGRESS  = new Code(20022,R.string.zl_ble_send_cloud_reply_with_mqtt_info_be_in_progress);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_MAC_UNRECORD = new Code(20023,R.string.zl_ble_send_cloud_reply_with_mac_unrecord);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_FAIL = new Code(20024,R.string.zl_ble_send_cloud_reply_with_mqtt_info_fail);

    public static final Code BLE_SEND_CLOUD_REPLY_WITH_BIND_SUCCESS = new Code(20025,R.string.zl_ble_send_cloud_reply_with_bind_success);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_BIND_BE_IN_PROGRESS  = new Code(20026,R.string.zl_ble_send_cloud_reply_with_bind_be_in_progress);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_BIND_FAIL = new Code(20028,R.string.zl_ble_send_cloud_reply_with_bind_fail);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOT = new Code(20029,R.string.zl_ble_send_cloud_reply_with_ca_info_got);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_CONNECTED  = new Code(20030,R.string.zl_ble_send_cloud_reply_with_cloud_connecting);
    public static final Code OTA_URL_REC_ERROR = new Code(20031,R.string.zl_send_wifi_ota_url_error);
    public static final Code BINDCODE_REC_ERROR = new Code(20032,R.string.zl_send_bind_url_error);

    public static final Code ACTIVATION_URL_REC_ERROR = new Code(20033,R.string.zl_send_activation_url_error);
    public static final Code CERTIFICATION_URL_REC_ERROR = new Code(20034,R.string.zl_send_certification_url_error);
    public static final Code MODELID_REC_ERROR = new Code(20035,R.string.zl_send_model_name_error);
    public static final Code BINDCODE_ERROR = new Code(20036,R.string.zl_send_bindcoe_error);
    public static final Code TOKEN_ERROR = new Code(20037,R.string.zl_send_token_error);
    public static final Code WIFI_PWD_ERROR = new Code(20038,R.string.zl_send_pwd_error);
    public static final Code WIFI_SSID_ERROR = new Code(20039,R.string.zl_send_ssid_error);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOTING = new Code(20040,R.string.zl_ble_send_cloud_reply_with_ca_info_getting);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOT_ERROR = new Code(20041,R.string.zl_ble_send_cloud_reply_with_ca_info_fail);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_CONNECTING = new Code(20042,R.string.zl_ble_send_cloud_reply_with_cloud_connected);

    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_44 = new Code(20043,R.string.ble_send_cloud_reply_with_cloud_disconnected_44);

    public static final Code PRODUCT_NAME_ERROR = new Code(20044,R.string.zl_send_product_name_error);

    public static final Code VALID_APP_ERROR = new Code(20045,R.string.zl_valid_app_error);

    public static final Code VALID_DEVICE_ERROR = new Code(20046,R.string.zl_valid_device_error);

    public static final Code VALID_DEVICE_FAIL = new Code(20047,R.string.zl_valid_device_fail);
    public static final Code ZL_BLE_SEND_CLOUD_REPLY_WITH_SERVE_DISCONNECT = new Code(20048,R.string.zl_ble_send_cloud_reply_with_serve_disconnect);

    public static final Code SEND_WIFI_PWD_ERROR = new Code(20049,R.string.zl_connect_wifi_pwd_error);
    public static final Code SEND_WIFI_SSID_ERROR = new Code(20050,R.string.zl_connect_wifi_ssid_error);

    public static final Code VALID_FORMAT_ERROR = new Code(20051,R.string.zl_send_format_error);
    public static final Code NO_COMMAND_ERROR = new Code(20052,R.string.zl_no_command_error);
    public static final Code UUID_ERROR = new Code(20053,R.string.zl_uuid_error);

    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_52 = new Code(20061,R.string.ble_send_cloud_reply_with_cloud_disconnected_52);

    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_42 = new Code(20062,R.string.ble_send_cloud_reply_with_cloud_disconnected_42);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_46 = new Code(20063,R.string.ble_send_cloud_reply_with_cloud_disconnected_46);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_48 = new Code(20064,R.string.ble_send_cloud_reply_with_cloud_disconnected_48);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4A = new Code(20065,R.string.ble_send_cloud_reply_with_cloud_disconnected_4A);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4C = new Code(20066,R.string.ble_send_cloud_reply_with_cloud_disconnected_4C);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4E = new Code(20067,R.string.ble_send_cloud_reply_with_cloud_disconnected_4E);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_50 = new Code(20068,R.string.ble_send_cloud_reply_with_cloud_disconnected_50);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_43 = new Code(20069,R.string.ble_send_cloud_reply_with_cloud_disconnected_43);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_45 = new Code(20070,R.string.ble_send_cloud_reply_with_cloud_disconnected_45);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_47 = new Code(20071,R.string.ble_send_cloud_reply_with_cloud_disconnected_47);
    public static final Code BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_49 = new Code(20071,R.string.ble_send_cloud_reply_with_cloud_disconnected_49);


    public static Code ble_send_cloud_reply_with_bind_fail_code11000 = new Code(30001,R.string.ble_send_cloud_reply_with_bind_fail_code11000);

    public static Code ble_send_cloud_reply_with_bind_fail_code16003 = new Code(30002,R.string.ble_send_cloud_reply_with_bind_fail_code16003);

    public static Code ble_send_bind_cloud_return_err = new Code(30003,R.string.ble_send_bind_cloud_return_err);

    public static Code ble_zl_device_err_0ffffff = new Code(30004,R.string.zl_device_err_0ffffff);
    public static Code ble_zl_device_err_4202a420 = new Code(30005,R.string.zl_device_err_4202a420);

    public static Code ble_zl_service_error_404 = new Code(30004, R.string.zl_service_error_404);
    public static Code ble_zl_service_error_502 = new Code(30005,R.string.zl_service_error_502);

    /**
     * The resource-based constructors never assign this field, so it keeps this default for them,
     * and toString prints it.
     */
    private String message = "未知错误";
    /**
     * Stays 0 and empty unless the four-argument constructor sets them, which extra() does.
     */
    private int extra = 0;
    private String extraMessage = "";
    private int code;
    /**
     * A value of 0 means no resource was given; Android never assigns 0 to a real resource id, so
     * getMessage can use it as the switch.
     */
    private int strId;
    /**
     * Public and mutable. Null unless the three-argument constructor was used.
     */
    public Byte command;

    /**
     * strId stays 0 here, so getMessage returns this text unchanged.
     */
    public Code(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves strId at 0 and command null, so an instance built here always reports the literal
     * message.
     */
    public Code(int code,String message, int extra,String extraMessage) {
        this.code = code;
        this.message = message;
        this.extra = extra;
        this.extraMessage = extraMessage;
    }

    /**
     * Only stores the id. The text is resolved on every getMessage call, so it follows the app's
     * current resources and locale.
     */
    public Code(int code,int resId) {
        this.code = code;
        this.strId = resId;
    }

    /**
     * Same as the resource constructor, plus a command byte that callers can read through the
     * public field.
     */
    public Code(int code,int resId, Byte command) {
        this.code = code;
        this.strId = resId;
        this.command = command;
    }

    /**
     * Turns the current message into literal text, so resource-based codes get their resolved
     * string here. For example, WIFI_SSID_REC.extra(3, "x") gives a new Code with code 20002, its
     * resolved message, extra 3 and extraMessage "x". The new instance has strId 0 and command
     * null.
     */
    public Code extra(int extra,String extraMessage){
        return new Code(getCode(),getMessage(),extra,extraMessage);
    }

    public int getCode() {
        return code;
    }

    public int getExtra() {
        return extra;
    }

    public String getExtraMessage(){ return extraMessage; }

    public String getMessage() {
        // a string resource id is only set by the resource-based constructors
        if(strId != 0){
            // Needs the blankj Utils application context to be set up before the first call. An id
            // that does not name a string resource makes getString throw.
            return com.blankj.utilcode.util.Utils.getApp().getResources().getString(strId);
        }
        return message;
    }

    /**
     * Changes this instance in place. Called on a shared constant, it changes the extra message
     * seen by every holder of that constant.
     */
    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    @Override
    public String toString() {
        // Reads the message field directly, not getMessage, so a resource-based code prints the
        // field default here instead of its resolved text.
        return "Code{" +
                "code = " + code +
                " message = " + message +
                " extra = " + extra +
                " extraMessage = " + extraMessage +
        "}";
    }

}
