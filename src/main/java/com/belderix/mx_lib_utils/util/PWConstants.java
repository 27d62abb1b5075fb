package com.belderix.mx_lib_utils.util;

import android.Manifest;
import android.os.Build;

/**
 * App-wide values: the current app language (a tag such as "en" or "zh-CN", set by
 * DataStoreUtils/LanguageUtils) and the permission groups the pickers ask for.
 */
public class PWConstants {

    /**
     * Empty until the language is set.
     */
    public static String APP_LANGUAGE = "";

    /**
     * From Android 13, storage access is split per media type, and only images are asked for
     * there.
     */
    public static final String[] mediaPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] cameraPermission = new String[]{Manifest.permission.CAMERA};

    public static String getAPP_LANGUAGE() {
        return APP_LANGUAGE;
    }
}
