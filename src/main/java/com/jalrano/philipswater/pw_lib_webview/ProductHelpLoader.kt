/*
 * Loads one product's help documents through the view model's repository and publishes them under
 * the use-help title, as the device loader does.
 */
package com.jalrano.philipswater.pw_lib_webview

import com.skydoves.sandwich.ApiResponse

/**产品使用帮助加载器*/
internal class ProductHelpLoader(private val productID: String, private val vm: HelpDocVM) {

    suspend fun load() {
        // A blank product id returns before any request.
        if (productID.isBlank()) return
        val response = vm.repo.getProductHelpInfo(productID)
        if (response is ApiResponse.Success) {
            val result = response.data.data
            // Null data on success still clears the shown list, and no response code is checked.
            if (result != null) {
                vm.mutableHelpDocUiState.value = HelpDocUiState(result.toMutableList(), vm.application.getString(R.string.use_help))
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
