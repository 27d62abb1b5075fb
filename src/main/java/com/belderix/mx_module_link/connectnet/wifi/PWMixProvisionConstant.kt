package com.belderix.mx_module_link.connectnet.wifi

/**
 * Phase-one codes are offsets from PHONE_CONNECT_TO_DEVICE_HOTSPOT (1000). For example, FETCH_DATA
 * is 1002, DEVICE_READY_RECEIVED is 1005, and SOCKET_RECONNECT_DEVICE is 1011. Results sit near
 * 2000: PROVISION_FAILED is 1997, PROVISION_SUCCESS is 1998, and BIND_ACCOUNT_RESULT is 1999.
 * Changing the base moves all of these. PROVISION_PROGRESS (998) and PROVISION_TIMEOUT (999) are
 * also derived from it, while PHONE_CONNECT_TO_DEVICE_HOTSPOT_FAILED is a literal 997 and does not
 * move with the base. Phase-two codes are literals starting at 2001, and their results (2997 to
 * 2999) mirror the phase-one result offsets. New codes must avoid every value listed here so that
 * status consumers can still tell them apart.
 */
object PWMixProvisionConstant {

    /* 第一次快连 兼容 和 smartconfig 配网开始 */

    /**
     * 最大重试次数：20次
     */
    const val PHASE_ONE_RETRY_MAX_ATTEMPT = 20

    /**
     * 手机开始连接到设备热点
     */
    const val PHONE_CONNECT_TO_DEVICE_HOTSPOT = 1000

    /**
     * 手机连接到设备热点中失败
     */
    const val PHONE_CONNECT_TO_DEVICE_HOTSPOT_FAILED = 997

    /**
     * 配网阶段一， socket连接成功（设备热点连接成功）
     */
    const val PHASE_ONE_SOCKET_CONNECTED = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 1

    /**
     * 配网阶段一，获取配网阶段一后台接口数据
     */
    const val PHASE_ONE_FETCH_DATA = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 2

    /**
     * 配网阶段一，发送配网信息
     */
    const val PHASE_ONE_SEND_PROVISION_INFO = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 3

    /**
     * 配网阶段一，设备重启，收到 DEVICE_NET_READY 消息
     */
    const val PHASE_ONE_DEVICE_READY_RECEIVED = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 5

    /**
     * 配网阶段一，手机断开连接设备热点，开始连接到路由器
     */
    const val PHASE_ONE_DISCONNECT_HOTSPOT = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 6

    /**
     * 配网阶段一，手机重新连接路由器
     */
    const val PHASE_ONE_PHONE_RECONNECT_ROUTER = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 7

    /**
     * 配网阶段一，手机已连接上路由器
     */
    const val PHASE_ONE_PHONE_CONNECTED_ROUTER = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 8

    /**
     * 配网阶段一，收到设备的 udp 报文。手机已连接上设备热点
     */
    const val PHASE_ONE_PHONE_RECEIVED_DEVICE_UDP_DATA = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 9

    /**
     * 配网阶段一，发送关闭 udp 报文
     */
    const val PHASE_ONE_PHONE_SEND_CLOSE_UDP = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 10

    /**
     * 配网阶段一，socket重连设备
     */
    const val PHASE_ONE_SOCKET_RECONNECT_DEVICE = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 11

    /* 提交设备之后的ui状况 */
    /**
     * 配网阶段一,设备配网进度
     */
    const val PROVISION_PROGRESS = PHONE_CONNECT_TO_DEVICE_HOTSPOT - 2

    /**
     * 配网过程超时
     */
    const val PROVISION_TIMEOUT = PHONE_CONNECT_TO_DEVICE_HOTSPOT - 1

    /**
     * 配网阶段一， 读回配网参数信息成功
     */
    const val PHASE_ONE_READ_CONFIG_RESULT = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 4

    /**
     * 配网阶段一， 绑定账号和设备结果
     */
    const val PHASE_ONE_BIND_ACCOUNT_RESULT = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 999

    /**
     * 配网阶段一， 配网失败，重试也没用
     */
    const val PHASE_ONE_PROVISION_FAILED = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 997

    /**
     * 配网阶段一， 配网成功，并且绑定成功
     */
    const val PHASE_ONE_PROVISION_SUCCESS = PHONE_CONNECT_TO_DEVICE_HOTSPOT + 998

    /* 兼容 和 smartconfig 配网结束 */

    /* 默认快连 兼容 和 smartconfig ,兼容不支持第一组 配网流程，直接从第二组配网开始 */
    /**
     * 配网阶段二， socket连接成功
     */
    const val PHASE_TWO_SOCKET_CONNECTED = 2001

    /**
     * 配网阶段二，获取配网阶段二 http 请求数据
     */
    const val PHASE_TWO_FETCH_DATA = 2001

    /**
     * 配网阶段二，发送配网信息
     */
    const val PHASE_TWO_SEND_PROVISION_INFO = 2002

    /**
     * 配网阶段二，设备重启，手机断开连接设备热点
     */
    const val PHASE_TWO_DISCONNECT_HOTSPOT = 2003

    /**
     * 配网阶段二，手机重新连接路由器
     */
    const val PHASE_TWO_PHONE_RECONNECT_ROUTER = 2004

    /**
     * 配网阶段二，手机已连接上路由器
     */
    const val PHASE_TWO_PHONE_CONNECTED_ROUTER = 2005

    /**
     * 绑定账号和设备成功
     */
    const val PHASE_TWO_BIND_ACCOUNT_SUCCESS = 2999

    /**
     * 配网阶段二， 配网失败，重试也没用
     */
    const val PHASE_TWO_PROVISION_FAILED = 2997

    /**
     * 配网阶段二， 配网成功，并且绑定成功
     */
    const val PHASE_TWO_PROVISION_SUCCESS = 2998
    /*兼容 和 smartconfig ,兼容 配网流程结束 */

}
