/*
 * Forwards each call to LinkApi unchanged, giving injected callers one place to reach the link
 * endpoints. Every method here returns the Sandwich ApiResponse that LinkApi produces, for the
 * caller to inspect. The only fixed arguments are the "text" product info type, taken from
 * LinkApi's default, and the "app" ping source.
 */
package com.belderix.mx_module_link.connectnet.net

import com.belderix.mx_module_link.connectnet.bean.MacManufacturerRequest
import com.belderix.mx_module_link.connectnet.bean.PingBean
import com.belderix.mx_module_link.connectnet.bean.ScanAdminDeviceCodeReq
import javax.inject.Inject

class LinkRepo @Inject constructor(private val linkApi: LinkApi) {

    suspend fun getProductList() = linkApi.getProductList()

    /**
     * Leaves LinkApi's type parameter at its default, so the request carries type=text.
     */
    suspend fun getProductInfoByProductID(productId: String,) =
        linkApi.getProductInfoByProductID(productId)

    suspend fun getNetworkSetupInfo(productId: String) = linkApi.getNetworkSetupInfo(productId)

    suspend fun getProductCategory() = linkApi.getProductCategory()

    suspend fun modifyDeviceName(deviceId: String, parameterMap: Map<String, Any>,) =
        linkApi.modifyDeviceName(deviceId, parameterMap)

    suspend fun checkBindingStatus(bindCode: String) = linkApi.checkBindingStatus(bindCode)

    suspend fun checkBindingStatusByDeviceId(deviceId: String) =
        linkApi.checkBindingStatusByDeviceId(deviceId)

    suspend fun grantDevice(scanAdminDeviceCode: ScanAdminDeviceCodeReq) =
        linkApi.grantDevice(scanAdminDeviceCode)

    suspend fun getDeviceProvisionInfo() = linkApi.getDeviceProvisionInfo()

    /**
     * Fixes the from query to "app" so callers only supply the ping body.
     */
    suspend fun ping(pingBean: PingBean) = linkApi.ping(from = "app", pingBean)

    suspend fun macManufacturer(request: MacManufacturerRequest) = linkApi.macManufacturer(request)

    suspend fun checkMideaBindingStatusByDeviceId( deviceId: String, parameterMap: Map<String, Any>)=
        linkApi.checkMideaBindingStatusByDeviceId(deviceId, parameterMap)
}
