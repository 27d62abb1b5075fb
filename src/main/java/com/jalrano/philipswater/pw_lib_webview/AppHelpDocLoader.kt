/*
 * Fetches the app help document list through the view model's repository and publishes it to the
 * view model's UI state.
 */
package com.jalrano.philipswater.pw_lib_webview

import com.skydoves.sandwich.ApiResponse

/**app帮助文档加载器*/
internal class AppHelpDocLoader(private val vm: HelpDocVM) {

    /**查询app使用帮助文档*/
    suspend fun load() {
        val response = vm.repo.getAppHelpDocInfo()
        if (response is ApiResponse.Success) {
            // Only code 0 updates state; a null list becomes empty, and any other outcome keeps
            // the prior state.
            if (response.data?.code == 0) {
                val result = response.data?.data?.toMutableList()
                    ?: mutableListOf()
                vm.mutableHelpDocUiState.value =
                    HelpDocUiState(helpInfoList = result, (vm.application.getString(R.string.help_center)))
            }
        }
    }

}
