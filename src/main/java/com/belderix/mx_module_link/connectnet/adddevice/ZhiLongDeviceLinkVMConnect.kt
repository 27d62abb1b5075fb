package com.belderix.mx_module_link.connectnet.adddevice

import android.content.Context
import com.belderix.locklib.entity.DiscoveredBluetoothDevice
import com.belderix.mx_lib_base.bean.base.DeviceProvisionInfoBean
import com.belderix.mx_module_link.connectnet.bean.DeviceProvisionRequester

/**
 * 连接开始
 * @param context 上下文
 * @param send_app_info 请求数据后给的app_info数据
 */
suspend fun ZhiLongDeviceLinkVM.startConnectAfterDiscovery(
    provisionInfoMap: MutableMap<String, Any>,
    provisionRequester: DeviceProvisionRequester,
    deviceProvisionInfo: DeviceProvisionInfoBean,
    context: Context,
    send_app_info: String
) {
    // 开始连接设备
    connectEnter(
        discoveredBTDevice!!,
        scannedBaseDeviceInfo,
        provisionInfoMap,
        provisionRequester,
        deviceProvisionInfo,
        context,
        send_app_info
    )
}
