/*
 * Gathers what is known about one scanned product (product bean, QR bitmap, scanned and parsed
 * Bluetooth addresses, discovered device, sn8 and BLE scan info) into one Parcelable, so it can
 * travel in an Intent or Bundle. Fields other than pwProduct are var and can be filled in after
 * construction; sn8 defaults to an empty string and the rest to null.
 */
package com.belderix.mx_module_link.connectnet.bean

import android.graphics.Bitmap
import android.os.Parcelable

import com.branoro.iot.msmart.model.MSBleScanInfo
import com.belderix.locklib.entity.DiscoveredBluetoothDevice
import com.belderix.mx_lib_base.bean.base.PWProductBean

import kotlinx.parcelize.Parcelize

/**
 * 扫描到产品后拿到扫描结果信息
 */
@Parcelize
class ScannedDeviceInfo(
    val pwProduct: PWProductBean? = null,
    var qrCode: Bitmap? = null,
    var scannedBtAddress: String? = null,
    var parsedBtAddress: String? = null,
    var discoveredBTDevice: DiscoveredBluetoothDevice? = null,
    var sn8: String? = "",
    var mSBleScanInfo: MSBleScanInfo? = null
) : Parcelable {
    /**
     * Leaves out sn8 and mSBleScanInfo, and prints the bitmap through its own toString.
     */
    override fun toString(): String {
        return "ScannedDeviceInfo(pwProduct=$pwProduct, qrCode=$qrCode, scannedBtAddress=$scannedBtAddress, parsedBtAddress=$parsedBtAddress, discoveredBTDevice=$discoveredBTDevice)"
    }
}
