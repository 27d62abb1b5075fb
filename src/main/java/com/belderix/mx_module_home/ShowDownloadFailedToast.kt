/*
 * Shows the download-failed string resource as a short toast.
 */
package com.belderix.mx_module_home

import com.blankj.utilcode.util.ToastUtils

internal suspend fun showDownloadFailedToast() {
    ToastUtils.showShort(R.string.download_failed)
}
