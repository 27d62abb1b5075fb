/*
 * Holds the list of help documents for the device help UI, starting empty.
 */
package com.belderix.mx_module_device_details.ui

import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean

data class DeviceHelpUiState(
    val helpInfoList: MutableList<PWAppHelpDocBean> = arrayListOf(),
)
