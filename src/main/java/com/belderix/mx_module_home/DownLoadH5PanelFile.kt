/*
 * Extension on HomeViewModel that passes an H5 panel download straight to downloadAndSaveH5Panel
 * and returns its Boolean result unchanged.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.ProductH5PanelBean
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.H5LocalCache

internal suspend fun HomeViewModel.downLoadH5PanelFile(
    productId: String,
    h5PanelBean: ProductH5PanelBean,
    h5LocalCache: H5LocalCache
): Boolean = downloadAndSaveH5Panel(productId, h5PanelBean, h5LocalCache)
