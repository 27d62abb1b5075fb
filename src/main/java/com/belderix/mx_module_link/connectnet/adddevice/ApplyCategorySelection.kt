/*
 * Narrows the product category list to one category and republishes it with the existing category
 * map list unchanged.
 */
package com.belderix.mx_module_link.connectnet.adddevice

fun DeviceLinkVM.applyCategorySelection(category: String) {
    // An empty category shows the whole list, and a null list becomes an empty one.
    if (category.isEmpty()) {
        val currentUiState = _productListUiState.value
        _productListUiState.value =
            ProductListUiState(mPWProductCategoryList.value ?: mutableListOf(),currentUiState.productCategoryMapList)
    } else {
        val filteredList =
            mPWProductCategoryList.value?.filter { it.productCategory == category }
                ?.toMutableList()
                ?: mutableListOf()
        val currentUiState = _productListUiState.value
        _productListUiState.value = ProductListUiState(filteredList,currentUiState.productCategoryMapList)
    }
}
