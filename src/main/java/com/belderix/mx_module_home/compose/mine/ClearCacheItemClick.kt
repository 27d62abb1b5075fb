/*
 * Click handler that sends the "clear" key to its callback and then refreshes the shown cache
 * size.
 */
package com.belderix.mx_module_home.compose.mine

import androidx.compose.runtime.MutableState

import com.belderix.mx_lib_router_api.device_list_card_data_handler.FilePathConstant
import com.belderix.mx_module_home.utils.FileUtils

import java.io.File

internal class ClearCacheItemClick(
    private val onFunctionItemClick: (String) -> Unit,
    private val panelFileSize: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onFunctionItemClick("clear")
        // This runs after the callback, so the size reflects whatever the callback left in the
        // folder; writing the MutableState recomposes any reader of it.
        panelFileSize.value = FileUtils.getFolderSizeDes(File(FilePathConstant.APP_H5_PATH))
    }
}
