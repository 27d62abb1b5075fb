/*
 * Publishes a product's download progress to a shared flow from a coroutine in the view model's
 * scope, so callers need not suspend.
 */
package com.belderix.mx_module_home

import androidx.lifecycle.viewModelScope

import com.belderix.mx_module_home.utils.HomeUtils

import kotlinx.coroutines.launch

internal fun HomeViewModel.setDownload(productId: String, progress: Int) {
    viewModelScope.launch {
        HomeUtils.updateKeyDownloadFlow.emit(Pair(productId, progress))
    }
}
