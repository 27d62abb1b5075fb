/*
 * Immutable snapshot of help documents and page title, both defaulting to empty.
 */
package com.jalrano.philipswater.pw_lib_webview

import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean

data class HelpDocUiState(
    val helpInfoList: List<PWAppHelpDocBean> = arrayListOf(),
    val pageTitle: String = ""
)
