/*
 * Holds one parsed scan: both addresses, model, series and wifiSetup, plus the ID, sn8 and scan
 * info from the MSBLEDeviceManager route.
 */
package com.pellerel.mylibra.utils.com.belderix.locklib.bean

import com.branoro.iot.msmart.model.MSBleScanInfo

data class ScannedDeviceBaseInfo(
    var scannedBTAddress:String,
    var parsedBTAddress: String,
    var model:String,
    var seriesName:String,
    var wifiSetup: Array<String>,
    var manufacturerId:Int? = 0,
    var sn8:String?="",
    var mSBleScanInfo:MSBleScanInfo? = null,
)
