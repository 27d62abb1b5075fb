/*
 * Loads one device's help documents through the view model's repository and publishes them under
 * the use-help title.
 */
package com.jalrano.philipswater.pw_lib_webview

import com.skydoves.sandwich.ApiResponse

/**设备帮助加载器*/
internal class DeviceHelpLoader(private val deviceId: String, private val vm: HelpDocVM) {
    /**查询设备使用帮助文档*/
    suspend fun load() {
        // A blank id returns before any request, leaving the state untouched.
        if (deviceId.isBlank()) return
        val response = vm.repo.getDeviceHelpInfo(deviceId)
        if (response is ApiResponse.Success) {
            val result = response.data.data
            // Null data on success still replaces the state with an empty list, and no response
            // code is checked first.
            if (result != null) {
                vm.mutableHelpDocUiState.value =
                    HelpDocUiState(result.toMutableList(), (vm.application.getString(R.string.use_help)))
            } else {
                vm.mutableHelpDocUiState.value = HelpDocUiState(emptyList(), vm.application.getString(R.string.use_help))

            }
        }
        if (response is ApiResponse.Failure.Error) {

        }
        if (response is ApiResponse.Failure.Exception) {

        }
    }
}
