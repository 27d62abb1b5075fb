package com.belderix.mx_module_link.connectnet.compose.ui.provision

// No-op callback used by the content preview.
internal val deviceProvisionContentPreviewBackClick: () -> Unit = {}
