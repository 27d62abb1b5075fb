package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_lib_base.bean.base.PWProductBean

/**
 * 用于描述已搜索出的产品的Ui状态
 */
data class SearchedProductUiState(
    val searchList: MutableList<PWProductBean> = mutableListOf()
)
