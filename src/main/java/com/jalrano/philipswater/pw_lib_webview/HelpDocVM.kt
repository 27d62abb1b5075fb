/*
 * Holds help document UI state and launches loaders for app, device or product help, each writing
 * into one shared state flow. Each call runs in viewModelScope on the IO dispatcher, so the work
 * ends with the view model, and concurrent loads overwrite each other, the last writer winning.
 */
package com.jalrano.philipswater.pw_lib_webview

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrano.philipswater.pw_lib_webview.net.WebviewContentRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HelpDocVM @Inject constructor(
    internal val repo: WebviewContentRepo,
    internal val application: Application
) : ViewModel(), CoroutineScope {
    /**
     * Internal so the loaders can write it; screens see only helpDocUiState.
     */
    internal val mutableHelpDocUiState = MutableStateFlow(HelpDocUiState())
    val helpDocUiState = mutableHelpDocUiState.asStateFlow()

    /**
     * Passed to launch so requests run off the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**查询app使用帮助文档*/
    fun getAppHelpDocInfo() {
        viewModelScope.launch(coroutineContext) {
            AppHelpDocLoader(this@HelpDocVM).load()
        }
    }

    /**查询设备使用帮助文档*/
    fun getDeviceHelpInfo(deviceId: String) {
        viewModelScope.launch(coroutineContext) {
            DeviceHelpLoader(deviceId, this@HelpDocVM).load()
        }
    }

    /**查询产品使用帮助文档*/
    fun getProductHelpInfo(productID: String) {
        viewModelScope.launch(coroutineContext) {
            ProductHelpLoader(productID, this@HelpDocVM).load()
        }
    }

}
