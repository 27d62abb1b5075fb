/*
 * Keeps whether the device panel's loading dialog is visible as a read-only state flow that starts
 * visible and flips when the page reports its load state.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel

import com.belderix.mx_lib_base.activity.PWBaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class DevicePanelVM @Inject constructor(): PWBaseViewModel() {
    // Shown until the panel's page has loaded
    private val _isShowLoadingDialog = MutableStateFlow(true)
    val isShowLoadingDialog: StateFlow<Boolean> = _isShowLoadingDialog.asStateFlow()

    fun updateLoading(isLoaded: Boolean) {
        // Inverts the argument, so true hides the dialog and false shows it again.
        _isShowLoadingDialog.value = !isLoaded
    }
}
