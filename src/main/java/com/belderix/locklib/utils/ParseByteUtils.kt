/*
 * Turns a BLE scan result into a ScannedDeviceBaseInfo, or into null when it cannot. The first
 * manufacturer ID in the scan record picks the route. For 1704 the raw record goes to
 * MSBLEDeviceManager, and the device is kept only if its sn8 equals a productModel in
 * categoryList. For any other or missing ID the code finds the 0xFF structure in the raw bytes
 * itself and reads a mac string and a model name at fixed offsets of its hex form, which
 * toHexString supplies.
 */
package com.belderix.locklib.utils

import com.branoro.iot.msmart.MSBLEDeviceManager
import com.branoro.iot.msmart.model.MSBleScanInfo
import com.pellerel.mylibra.utils.com.belderix.locklib.bean.ScannedDeviceBaseInfo
import com.belderix.mx_lib_base.bean.base.PWProductCategoryBean
import com.belderix.mx_lib_utils.log.LogUtil
import no.nordicsemi.android.support.v18.scanner.ScanResult

fun parseByteData(scanResult: ScanResult?, scannedBtAddress:String, categoryList: List<PWProductCategoryBean>):ScannedDeviceBaseInfo? {
    val manufactureData = scanResult?.scanRecord?.bytes
    if (scanResult == null || manufactureData == null) return null
    // SparseArray keys are sorted, so keyAt(0) is the smallest company ID and alone decides the
    // route; with no entries the ID is null.
    val mnaufractureId = scanResult.scanRecord?.manufacturerSpecificData?.takeIf { it.size() > 0 }?.keyAt(0)

    LogUtil.d(ParseByteUtils.TAG, "parseByteData: manufacturerId = $mnaufractureId")

    if (mnaufractureId == 1704){
        // 厂商 ID 1704 的广播
        val peripheral = scanResult.device
        val result: MSBleScanInfo = MSBLEDeviceManager.getInstance().bleAdvDicWithPeripheral (
            peripheral, 0, manufactureData
        )

        // The first match in category order, then product order, is returned, and later matches
        // are ignored.
        for (category in categoryList) {
            val list = category.pwProductList
            for (product in list) {
                if (result.sn8 == product.productModel ){
                    // Colons are stripped so this address has the same bare-hex form as the mac
                    // string from the other route.
                    val parsedBTAddress = result.mac
                    val info = ScannedDeviceBaseInfo(
                        scannedBtAddress,
                        parsedBTAddress.replace(":", ""),
                        result.sn8,
                        "",
                        arrayOf(),
                        mnaufractureId,
                        result.sn8,
                        mSBleScanInfo = result
                    )
                    LogUtil.d(ParseByteUtils.TAG, "parseByteData: \u5339\u914d\u4e0a sn8 = ${result.sn8}")
                    return info
                }
            }
        }

        LogUtil.d(ParseByteUtils.TAG, "parseByteData: \u6ca1\u6709\u5339\u914d\u4e0a sn8 = ${result.sn8}")
        return null
    }else{

        // Every exception below, index errors included, ends in a printed stack trace and a null
        // result.
        try {
            var manufacturerData: ByteArray? = null
            var startPosition = 0
            // startPosition sits on an AD length byte, startPosition-1+2 is the type byte after
            // it, and adding length+1 skips the whole structure; for bytes 02 01 06 05 FF, index 1
            // holds 01, so it jumps 3 to index 3, whose type is FF.
            while(startPosition < manufactureData.size && manufactureData[startPosition-1+2] != 0xFF.toByte()) {
                startPosition += manufactureData[startPosition-1+1] + 1
            }

            // The slice keeps its length byte, so hex chars 0–1 hold the length and 2–3 hold ff,
            // and byte n sits at chars 2n to 2n+1.
            val length = manufactureData[startPosition-1+1] + 1

            manufacturerData = ByteArray(length)
            System.arraycopy(manufactureData, startPosition, manufacturerData, 0, length)
            val recordString = manufacturerData.toHexString()

            // Chars 10 to 21 are bytes 5 to 10, six bytes taken as the mac string.
            val macStartPosition = 10
            val macEndPosition = 22
            val macString = recordString.substring(macStartPosition, macEndPosition)
            LogUtil.d(ParseByteUtils.TAG, "parseByteData: mac = $macString")

            // 解析ModelName
            val modelNameStart = 24
            if (recordString.length < 24) {
                return null
            }
            val modelNameLengthStr = recordString.substring(22, 24)
            val modelNameLength = Integer.parseInt(modelNameLengthStr, 16)

            var modelNameEndPosition = modelNameStart + modelNameLength * 2

            // The cap keeps the name within bytes 12–26: a length of 8 ends at 40, while a length
            // of 20 would end at 64 and is cut to 54.
            val maxLen = 54
            if (modelNameEndPosition > maxLen) {
                modelNameEndPosition = maxLen
            }

            LogUtil.d(ParseByteUtils.TAG, "parseByteData: modelLength = $modelNameLength")
            LogUtil.d(ParseByteUtils.TAG, "parseByteData: modelEndPosition = $modelNameEndPosition")

            val modelNameAscii: String = recordString.substring(modelNameStart, modelNameEndPosition).trim()
            val modelName: String = ByteUtil.hexToAscii(modelNameAscii).trim()

            LogUtil.d(ParseByteUtils.TAG, "startBluetoothScan: modelName = $modelName,")

            // manufacturerId, sn8 and mSBleScanInfo keep their defaults of 0, "" and null on this
            // route.
            return ScannedDeviceBaseInfo(
                scannedBtAddress,
                macString,
                modelName ,
                "",
                arrayOf()
            )

        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return null
        }
        catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
            return null
        }catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}

/**
 * %02x gives two lowercase digits per byte, negatives included (-1 becomes ff), so char offsets
 * are always twice byte offsets.
 */
fun ByteArray.toHexString(): String {
    return joinToString("") {
        String.format("%02x", it)
    }
}

object ParseByteUtils {


    const val TAG = "ParseByteData"


}
