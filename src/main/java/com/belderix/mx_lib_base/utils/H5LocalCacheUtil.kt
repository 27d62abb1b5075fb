package com.belderix.mx_lib_base.utils

import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.H5LocalCache
import com.google.gson.Gson
import java.io.File

/**
 * Where the unpacked H5 panels are and which one is current, kept by model (series) name.
 */
object H5LocalCacheUtil {
    private const val KEY_PREFIX = "h5_module_cache_"
    private const val MAIN_PAGE = "dist/index.html"

    /**
     * The panel's start page as a path without its leading slash (the panel loads it as
     * `file:///` + path), or null when the package holds none.
     */
    @JvmStatic
    fun getH5MainUrl(cache: H5LocalCache): String? {
        // Only a regular file counts, so a missing package or a directory of that name gives null.
        val page = File(cache.modelDirectoryPath, MAIN_PAGE)
        return if (page.isFile) page.absolutePath.removePrefix("/") else null
    }

    /**
     * The start page's path, in the same form, where the package of this series unpacks.
     */
    @JvmStatic
    fun getH5Url(modelName: String?): String {
        val cache = H5LocalCache()
        cache.modelName = modelName
        // Unlike getH5MainUrl, this does not check that the page exists, so it also works before
        // the package is unpacked.
        return File(cache.modelDirectoryPath, MAIN_PAGE).absolutePath.removePrefix("/")
    }

    @JvmStatic
    fun saveH5ModuleLocalCache(modelName: String?, cache: H5LocalCache) {
        // One entry per series, so saving again replaces the earlier cache. A null name gives a
        // key ending in "null".
        SharedPreferencesHelper.getInstance().putSP(KEY_PREFIX + modelName, Gson().toJson(cache))
    }

    @JvmStatic
    fun getH5ModuleLocalCache(modelName: String?): H5LocalCache? {
        val json = SharedPreferencesHelper.getInstance().getSP(KEY_PREFIX + modelName)
        // When nothing is stored, or the stored value is empty, no JSON is parsed and there is no
        // cache.
        if (json.isNullOrEmpty()) return null
        return Gson().fromJson(json, H5LocalCache::class.java)
    }
}
