package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel

import com.belderix.mx_lib_base.activity.PWBaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class DevicePanelVM @Inject constructor(): PWBaseViewModel() {

}
