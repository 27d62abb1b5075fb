package com.belderix.mx_lib_base.bean.base

/**
 * Newest app version the cloud knows (GET /api/app/version); null or blank when none.
 */
data class AppNewVersionResp(val newVersion: String? = null)
