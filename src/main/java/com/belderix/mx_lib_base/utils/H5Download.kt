/*
 * Downloads and installs a device's H5 panel bundle when checkVersion reports the local copy
 * missing or outdated, and reports one H5Result through CallBackH5. downloadH5 runs an RxJava
 * chain: fetch the zip through RequestManager, write it to the cache path, check every entry with
 * checkZipEntries, unzip, find the main page, then save the cache record through H5LocalCacheUtil.
 * Each failing step maps to its own result code rather than an error signal.
 */
package com.belderix.mx_lib_base.utils

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ZipUtils
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.http.RequestManager
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.H5LocalCache
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object H5Download {
    /**
     * onBefore fires on subscription and onAfter when the chain ends, but onResponse is posted
     * separately to the main dispatcher, so those two may arrive in either order.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun downloadH5(devicePanelInfo: BoundedDeviceStatusBean, callBackH5: CallBackH5) {
        Observable.just(devicePanelInfo)
            .delay(200, TimeUnit.MILLISECONDS)
            .flatMap {
                val panelResUrl = devicePanelInfo.panelRes?.panelResUrl
                // A current cached panel or a null or empty URL skips the download, and that
                // branch still reports SUCCESS.
                if (checkVersion(devicePanelInfo) && panelResUrl != null && panelResUrl.isNotEmpty()) {
                    val downLoadH5ZipFile = RequestManager.apiService.downLoadH5ZipFile(panelResUrl)
                    return@flatMap downLoadH5ZipFile.map { responseBody: ResponseBody ->
                        val cache = devicePanelInfo.createH5ModuleCache()
                        // A failed write gives SAVE_ZIP_FAIL and leaves the cache record
                        // untouched.
                        if (FileIOUtils.writeFileFromIS(cache.zipSavePath, responseBody.byteStream())) {
                            try {
                                // Entries are checked before any is extracted, so one escaping
                                // entry stops the unzip; an IOException from either call becomes
                                // UN_ZIP_FAIL.
                                checkZipEntries(cache.zipSavePath.toString(), cache.modelDirectoryPath.toString())
                                ZipUtils.unzipFile(cache.zipSavePath, cache.modelDirectoryPath)
                            } catch (e: IOException) {
                                val result = H5Result()
                                result.code = H5Result.UN_ZIP_FAIL
                                result.message = "面板解压失败"
                                return@map result
                            }
                            val h5MainUrl = H5LocalCacheUtil.getH5MainUrl(cache)
                            if (TextUtils.isEmpty(h5MainUrl)) {
                                val result = H5Result()
                                result.code = H5Result.MAIN_PAGE_UNFOUND
                                result.message = "面板首页不存在"
                                return@map result
                            }
                            // The record is marked unzipped and saved under modelName only once
                            // extraction and the main-page lookup both succeed.
                            cache.isUnzipSucccess = true
                            cache.mainPage = h5MainUrl
                            H5LocalCacheUtil.saveH5ModuleLocalCache(cache.modelName, cache)
                            val result = H5Result()
                            result.code = H5Result.SUCCESS
                            return@map result
                        } else {
                            val result = H5Result()
                            result.code = H5Result.SAVE_ZIP_FAIL
                            result.message = "保存zip文件失败"
                            return@map result
                        }
                    }
                } else {
                    val result = H5Result()
                    result.code = H5Result.SUCCESS
                    return@flatMap Observable.just(result).delay(200, TimeUnit.MILLISECONDS)
                }
            }.subscribeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                callBackH5.onBefore()
            }
            .doFinally {
                callBackH5.onAfter()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success and failure codes both reach onResponse; the caller tells them apart
                // with isSuccess.
                GlobalScope.launch(Dispatchers.Main) {
                    if (it.isSuccess()) {
                        callBackH5.onResponse(it)
                    } else {
                        callBackH5.onResponse(it)
                    }
                }
            }, {
                // Network errors and any non-IO exception from the chain arrive here as ERROR with
                // the throwable's message, which may be null.
                val result = H5Result()
                result.code = H5Result.ERROR
                result.message = it.message
                callBackH5.onResponse(result)
            })
    }

    /**
     * Canonical paths resolve .. segments and symlinks, so with destDir /data/panel the entry ../x
     * resolves to /data/x and throws.
     */
    @Throws(IOException::class)
    private fun checkZipEntries(zipPath: String, destDirPath: String) {
        val destDir = File(destDirPath).canonicalFile
        ZipFile(zipPath).use { zip ->
            val entries = zip.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                val target = File(destDir, entry.name).canonicalFile
                // The appended separator stops /data/panel2/a from passing as inside /data/panel;
                // the directory itself is allowed.
                if (target != destDir && !target.path.startsWith(destDir.path + File.separator)) {
                    throw IOException("Entry is outside of the target dir: ${entry.name}")
                }
            }
        }
    }

    /**
     * 是否需要更新面板
     * @param info BoundedDeviceStatusBean
     * @return Boolean true 需要更新 false 不需要更新
     */
    fun checkVersion(info: BoundedDeviceStatusBean?): Boolean {
        // Looks up the cache by product.seriesName; a null info throws NullPointerException at the
        // force unwrap.
        val h5ModuleLocalCache: H5LocalCache? =
            H5LocalCacheUtil.getH5ModuleLocalCache(info!!.product.seriesName)
        // With no cache an update is needed; otherwise one is needed when the versions differ or
        // hasLocal is false, so a null panelRes counts as different unless currentVerison is also
        // null.
        return if (h5ModuleLocalCache == null) {
            true
        } else 
            !(info.panelRes?.panelVersion == h5ModuleLocalCache.currentVerison
                    && h5ModuleLocalCache.hasLocal()
                    )
    }
}
