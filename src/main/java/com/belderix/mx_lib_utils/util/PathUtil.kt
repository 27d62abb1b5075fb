/*
 * Turns a uri into a path that java.io.File can open; when the uri is not a file uri, its content
 * is first copied into the app cache folder.
 */
package com.belderix.mx_lib_utils.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

object PathUtil {
    /**
     * A file path for the uri: the path of a file uri, else a copy of the content in the cache
     * folder; null when it can't be read.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        return try {
            // A null stream from the resolver also gives null.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            val file = File(context.cacheDir, "picked_" + System.currentTimeMillis())
            // use closes both streams, even when the copy throws.
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }
}
