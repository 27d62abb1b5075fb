package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_lib_base.bean.base.PWProductDetailBean

/**
 * Holds a single product detail for the product detail screen to render.
 */
data class ProductDetailUiState(
    val productDetail: PWProductDetailBean
)
