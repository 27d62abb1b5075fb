/*
 * Names each step a device configuration run can report, from enabling Wi-Fi through AP, router,
 * Bluetooth and zero-config steps to enabling a hotspot. The trailing comments give ordinals, so
 * inserting or reordering constants shifts every later ordinal.
 */
package com.branoro.iot.msmart.config;

public enum MSConfigStepName {
    ENABLE_WIFI, // 0

    CONNECT_ROUTER, // 1

    CONNECT_DEVICE_AP, // 2

    FIND_DEVICE_IN_AP, // 3

    CONNECT_DEVICE, // 4

    WRITE_DEVICE_ID, // 5

    GET_DEVICE_BASIC_INFO, // 6

    GET_DEVICE_EXPAND_INFO, // 7

    GET_DEVICE_COMBINATION_INFO, // 8

    WRITE_WIFI_CONFIGURATION, // 9

    SWITCH_STA, // 10

    RECONNECT_ROUTER, // 11

    SEND_MSC_BROADCAST, // 12

    FIND_DEVICE_IN_ROUTER, // 13

    FIND_DEVICE_IN_WAN, // 14

    ADD_DEVICE, // 15

    ACTIVE_DEVICE, // 16

    BLE_CONNECT, // 17

    BLE_PRIVATEKEY, // 18

    BLE_PUBLICKEY, // 19

    BLE_GET_SN, // 20

    BLE_GET_MESH_ELEMENT, // 21

    NET_GET_DEVICE_ID, // 22

    BLE_GET_MESH_MODEL_INFO, // 23

    SEND_DEVICE_ID, // 24

    BLE_SENDTOKEN, // 25

    BLE_REPORT_MESH_DATA, // 26

    BLE_SEND_WIFI_INFO, // 27

    BLE_GET_LICENSE, // 28

    BLE_SEND_LICENSE_KEY, // 29

    /**
     * ZEROCONFIG_AUTH has ordinal 30 and ZEROCONFIG_CONNECTED has 31, so the trailing number
     * belongs to the second constant.
     */
    ZEROCONFIG_AUTH, ZEROCONFIG_CONNECTED, // 31

    ENABLE_HOTSPOT // 32

}
