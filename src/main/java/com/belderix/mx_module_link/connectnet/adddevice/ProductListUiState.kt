package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_lib_base.bean.base.PWProductCategoryBean
import com.belderix.mx_lib_base.bean.base.PWProductCategoryMapBean

/**
 * 用于描述产品列表页的Ui状态
 */
data class ProductListUiState(
    val productCategoryList: MutableList<PWProductCategoryBean> = mutableListOf(),
    val productCategoryMapList: MutableList<MutableList<PWProductCategoryMapBean>> = mutableListOf(),
    val isBTWiFiON: Boolean = true
)
