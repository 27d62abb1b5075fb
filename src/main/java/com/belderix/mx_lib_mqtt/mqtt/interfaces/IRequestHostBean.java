/*
 * Callback that receives a HostBean for the MQTT server connection request.
 */
package com.belderix.mx_lib_mqtt.mqtt.interfaces;

import com.belderix.mx_lib_mqtt.mqtt.bean.HostBean;

/**
 * 实现MQTT连接的服务器请求
 */

public interface IRequestHostBean {

    void onRequestHostBean(HostBean hostBean);

}
