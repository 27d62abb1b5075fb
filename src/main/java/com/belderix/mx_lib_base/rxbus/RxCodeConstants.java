/*
 * Integer codes that identify event kinds on the app's RxJava bus; the values run 0 through 10,
 * then 20 and 21, and are all distinct.
 */
package com.belderix.mx_lib_base.rxbus;

/**
 * 这里放RxJava的事件编码
 */

public interface RxCodeConstants {

    int JUMP_TYPE = 0;
    int RESET_USER_NAME_SUCCESS = 1;
    int UPDATELIST = 2;
    int CLOSEMQTT = 3;
    int MODIFYDEVICENAME = 4;
    int ACTION_AIRPLANE_MODE_CHANGED = 5;
    int MODECHANGE = 6;
    int TEMPCHANGE = 7;
    int POWER = 8;
    int UNBOUND = 9;
    int WIFICHANGE = 10;
    int NETWORK_ERROR = 20;
    int DEVICE_STATE = 21;
}
