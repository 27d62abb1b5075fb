/*
 * Resolves the app's external-files root and its h5 subfolder once, when first read, so the
 * application context must already exist.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.H5Load;

import com.belderix.mx_device_panel_mxbridge.dsbridge.util.SysUtil;

import java.io.File;

public interface FilePathConstant {

    public static final String APP_SD_ROOT_PATH = SysUtil.INSTANCE.getAppContext().getExternalFilesDir("").getAbsolutePath();
    public static final String APP_H5_PATH = APP_SD_ROOT_PATH + File.separator + "h5";
}
