/*
 * State holding a list of help document beans, defaulting to an empty list.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean

data class HelpCenterUiState(val appHelpDocList:List<PWAppHelpDocBean>  = ArrayList())
