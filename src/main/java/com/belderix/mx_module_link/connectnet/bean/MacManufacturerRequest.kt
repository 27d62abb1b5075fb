package com.belderix.mx_module_link.connectnet.bean

/**
 * Asks the cloud to vouch for a device by its Bluetooth MAC (POST enduser/macManufacturer).
 */
data class MacManufacturerRequest(
    var mac: String = ""
)
