/*
 * Declares an H5 debug dialog update on HomeViewModel with an empty body.
 */
package com.belderix.mx_module_home

internal suspend fun HomeViewModel.updateH5DebugDialog() {
    // 不执行任何操作
}
