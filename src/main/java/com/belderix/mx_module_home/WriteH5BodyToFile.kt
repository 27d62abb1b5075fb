/*
 * Extension on HomeViewModel that writes a response body to the cache's zipSavePath through
 * writeBodyToFileWithProgress and returns its Boolean result.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.H5LocalCache
import okhttp3.ResponseBody

internal suspend fun HomeViewModel.writeH5BodyToFile(
    body: ResponseBody,
    h5LocalCache: H5LocalCache,
    contentLength: Long,
    productId: String
): Boolean = writeBodyToFileWithProgress(body, h5LocalCache.zipSavePath, contentLength, productId)
