/*
 * Holds the byte codes and frame header of a lock's BLE provisioning protocol as interface
 * constants, grouped by direction. Send holds codes the app writes, Receive holds the device's
 * acknowledgements and errors, and DeviceState holds progress and result codes for router, cloud,
 * activation, binding and certificate steps. Every value is a compile-time byte, so callers can
 * use them directly as switch labels.
 */
package com.belderix.locklib.entity;

public interface PhilipsBleCommand {
    /**
     * Codes 0x00 to 0x0a identify one provisioning field each, and each has an acknowledgement in
     * Receive with 0x80 added, for example TOKEN 0x03 pairs with TOKEN_REC 0x83.
     */
    interface Send {

        byte CIPHER_MAC_SERIAL = 0x00;

        byte WIFI_SSID = 0x01;

        byte WIFI_PWD = 0x02;

        byte TOKEN = 0x03;

        byte BINDCODE = 0x04;

        byte PRODUCTID = 0x05;

        byte MODELID = 0x06;

        byte CERTIFICATION_URL = 0x07;

        byte ACTIVATION_URL = 0x08;

        byte BIND_URL = 0x09;

        byte OTA_URL = 0x0a;

        /**
         * A byte literal above 0x7f needs the cast and becomes negative, so (byte) 0xe9 equals
         * -23, and comparing it with an unsigned int read from a buffer only matches after masking
         * with 0xff.
         */
        byte CONNECT_DEVICE_ERROR = (byte) 0xe9;

        byte UUID_ERROR = (byte) 0xea;

        byte RESET = 0x6f;

        byte SEND_WIFI = (byte) 0xef;

        /**
         * The cipher MAC factor pair runs the other way from the rest: 0x8f sits under Send and
         * 0x0f sits under Receive as Cipher_MAC_FACTOR.
         */
        byte CIPHER_MAC_FACTOR_REC = (byte) 0x8f;

    }

    /**
     * Receive codes in the 0x80 to 0x8a range repeat the Send field codes with the high bit set;
     * the error codes keep the field's low digit under 0x70, for example WIFI_SSID 0x01 and
     * WIFI_SSID_ERROR 0x71.
     */
    interface Receive {
        byte CONNECT_SUCCESS = 0x00;

        byte CIPHER_MAC_SERIAL_REC = (byte) 0x80;

        byte TOKEN_REC = (byte) 0x83;

        byte PRODUCTID_REC = (byte) 0x85;

        byte WIFI_SSID_REC = (byte) 0x81;

        byte WIFI_PWD_REC = (byte) 0x82;

        byte BINDCODE_REC = (byte) 0x84;

        byte MODELID_REC = (byte) 0x86;

        byte CERTIFICATION_URL_REC = (byte) 0x87;

        byte ACTIVATION_URL_REC = (byte) 0x88;

        byte BIND_URL_REC = (byte) 0x89;

        byte OTA_URL_REC = (byte) 0x8a;

        /**
         * These two sending errors sit in the 0xa_ range, apart from the 0x7_ field errors below.
         */
        byte SEND_WIFI_SSID_ERROR = (byte) 0xa3;

        byte SEND_WIFI_PWD_ERROR = (byte) 0xa4;

        byte TOKEN_ERROR = 0x73;

        byte WIFI_PWD_ERROR = 0x72;

        byte WIFI_SSID_ERROR = 0x71;

        byte BINDCODE_ERROR = 0x74;

        byte VALID_APP_ERROR = 0x7F;

        byte VALID_DEVICE_ERROR = 0x70;

        byte Cipher_MAC_FACTOR_ERROR = (byte) 0x99;

        byte PRODUCTID_REC_ERROR = 0x75;
        byte MODELID_REC_ERROR = 0x76;
        byte CERTIFICATION_URL_REC_ERROR = 0x77;
        byte ACTIVATION_URL_REC_ERROR = 0x78;
        byte BINDCODE_REC_ERROR = 0x79;
        byte OTA_URL_REC_ERROR = 0x7a;
        /**
         * Several constants here use mixed-case names, so lookups must use the names exactly as
         * declared.
         */
        byte Cipher_MAC_FACTOR = (byte) 0x0f;
    }

    /**
     * The high hex digit groups the states: 0xa_ router, 0xb_ activation, 0xc_ MQTT info, 0xd_
     * binding, 0xe_ certificate info and 0xf_ cloud connection; within most groups 0x_0 is success
     * and 0x_1 is in progress.
     */
    interface DeviceState{
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_CONNECTING = (byte)0xf1;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_CONNECTED = (byte)0xf0;
        /**
         * Each disconnected variant has its own byte between 0xf2 and 0xfe, but the name suffixes
         * do not rise in the same order as the values, so always map them through these constants
         * and never by arithmetic.
         */
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_44 = (byte)0xf2;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_52 = (byte)0xf3;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_42 = (byte)0xf4;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_46 = (byte)0xf5;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_48 = (byte)0xf6;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4A = (byte)0xf7;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4C = (byte)0xf8;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_49 = (byte)0xfe;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_4E = (byte)0xf9;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_47 = (byte)0xfd;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_45 = (byte)0xfc;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_43 = (byte)0xfb;
        byte BLE_SEND_CLOUD_REPLY_WITH_CLOUD_DISCONNECTED_50 = (byte)0xfa;

        byte BLE_SEND_CLOUD_REPLY_WITH_SERVE_DISCONNECT = (byte)0xc3;

        byte BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_SUCCESS = (byte)0xc0;
        byte BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_FAIL = (byte)0xc4;
        byte BLE_SEND_CLOUD_REPLY_WITH_MQTT_INFO_BE_IN_PROGRESS = (byte)0xc1;
        byte BLE_SEND_CLOUD_REPLY_WITH_MAC_UNRECORD = (byte)0xc2;

        byte BLE_SEND_ACTIVE_SUCCESS = (byte)0xb0;
        byte BLE_SEND_ACTIVE_FAIL = (byte)0xb4;
        byte BLE_SEND_ACTIVE_BE_IN_PROGRESS = (byte)0xb1;
        byte BLE_SEND_ACTIVE_RESPONSE_ERR = (byte)0xb3;
        byte BLE_SEND_ACTIVE_CLOUD_RETURN_ERR = (byte)0xb2;

        byte ble_send_bind_cloud_return_err = (byte)0xd5;

        byte BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOT = (byte)0xe0;
        byte BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOTING = (byte)0xe1;
        byte BLE_SEND_CLOUD_REPLY_WITH_CA_INFO_GOT_ERROR = (byte)0xe2;

        byte BLE_SEND_CLOUD_REPLY_WITH_BIND_BE_IN_PROGRESS = (byte)0xd1;
        byte BLE_SEND_CLOUD_REPLY_WITH_BIND_SUCCESS = (byte)0xd0;
        byte BLE_SEND_CLOUD_REPLY_WITH_BIND_FAIL = (byte)0xd2;
        byte ble_send_cloud_reply_with_bind_fail_code11000 = (byte)0xd3;
        byte ble_send_cloud_reply_with_bind_fail_code16003 = (byte)0xd4;


        byte BLE_CONNECT_ROUTER_BE_IN_PROGRESS = (byte)0xa1;
        byte BLE_CONNECT_ROUTER_SUCCESS = (byte)0xa0;
        byte BLE_CONNECT_ROUTER_FAIL = (byte)0xa2;

        /**
         * 0xff is the top of the byte range, which is -1 once cast.
         */
        byte BINDKEY = (byte)0xff;
    }

    /**
     * The header is kept as hex text rather than bytes, so it matches hex-string forms of a frame,
     * such as the strings ByteUtil produces.
     */
    String HEADER = "A55A";
}
