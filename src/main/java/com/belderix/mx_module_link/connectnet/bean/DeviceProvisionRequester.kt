/*
 * Carries one device provisioning request between screens as a Parcelable: the scanned device or
 * chosen product, Wi-Fi info, provisioning docs and a binding code.
 */
package com.belderix.mx_module_link.connectnet.bean

import android.os.Parcelable
import com.belderix.mx_lib_base.bean.base.DeviceProvisionInfoBean
import com.belderix.mx_lib_base.bean.base.PWProductBean
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Only constructor properties are parceled; bindingCode defaults to the current epoch milliseconds
 * as text, taken when each instance is built.
 */
@Parcelize
data class DeviceProvisionRequester(
    var scannedDeviceInfo: ScannedDeviceInfo? = null,
    var provisionProduct: PWProductBean? = null,
    var wifiInfo: WiFiInfoBean? = null,
    var isNeedShowResetScreen: Boolean = false,
    var deviceProvisionInfo: DeviceProvisionInfoBean? = null,
    var productProvisionDocs: ProductProvisionDocs? = null,
    var bindingCode: String = System.currentTimeMillis().toString(),
) : Parcelable {
    /**
     * Not written to the parcel, so after unparceling these three fields return to their initial
     * values.
     */
    @IgnoredOnParcel
    var selectProductOrScannedItem: String = "selected_product"//选择产品，了解配网详情

    @IgnoredOnParcel
    var provisionPhase: String = "" //配网阶段-连接热点、连接云端

    @IgnoredOnParcel
    var selectedProvisionType: String = "wifi"//选择了wifi配网还是快速配网
    /**
     * An explicitly chosen product wins; otherwise the scanned device's product, or null.
     */
    val selectedProduct: PWProductBean?
        get() {
            return provisionProduct ?: scannedDeviceInfo?.pwProduct
        }

    /**
     * False when there is no scanned device, no address, or an empty one.
     */
    val isScannedItem: Boolean
        get() = scannedDeviceInfo?.scannedBtAddress?.isNotEmpty() ?: false

    /**
     * Omits provisionPhase but adds the derived isScannedItem.
     */
    override fun toString(): String {
        return "DeviceProvisionRequester(scannedDeviceInfo=$scannedDeviceInfo, provisionProduct=$provisionProduct, " +
                "wifiInfo=$wifiInfo, isNeedShowResetScreen=$isNeedShowResetScreen, " +
                "deviceProvisionInfo=$deviceProvisionInfo, productProvisionDocs=$productProvisionDocs, " +
                "bindingCode='$bindingCode', isScannedItem=$isScannedItem, " +
                "selectProductOrScannedItem='$selectProductOrScannedItem', selectedProvisionType='$selectedProvisionType')"
    }
}
