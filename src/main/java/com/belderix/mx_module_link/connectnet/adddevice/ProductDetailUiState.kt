package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_lib_base.bean.base.PWProductDetailBean
import com.belderix.mx_module_link.connectnet.bean.ProductProvisionDocs

/**
 * Holds a single product detail for the product detail screen to render, with the product's
 * network setup docs once they are loaded.
 */
data class ProductDetailUiState(
    val productDetail: PWProductDetailBean,
    val provisionDocs: ProductProvisionDocs? = null
)
