/*
 * Reads a device id and a verification code from scanned JSON and sends a grant request with the
 * push id. A successful response passes its meta code, which may be null, to the callback.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.alibaba.fastjson.JSON
import com.belderix.mx_module_link.connectnet.bean.ScanAdminDeviceCodeReq
import com.skydoves.sandwich.ApiResponse

suspend fun DeviceLinkVM.grantScannedDevice(
    result: String,
    jpushId: String,
    onScanDeviceGrantState: (code: Int?) -> Unit
) {
    // Bad JSON or a missing field ends the call with no request and no callback.
    val deviceId = runCatching { JSON.parseObject(result)?.getString("device_id") }.getOrNull() ?: return
    val vercode = runCatching { JSON.parseObject(result)?.getString("vercode") }.getOrNull() ?: return
    val req = ScanAdminDeviceCodeReq("android", deviceId, vercode, jpushId)
    val responseInfo = linkRepo.grantDevice(req)
    if (responseInfo is ApiResponse.Success) {
        val code = responseInfo.data?.meta?.code
        onScanDeviceGrantState(code)
    }
}
