/*
 * Fixes the app's external files root and its h5 subfolder, computed once when the interface is
 * first loaded.
 */
package com.belderix.mx_lib_router_api.device_list_card_data_handler;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public interface FilePathConstant {
    String APP_SD_ROOT_PATH = Utils.getApp().getExternalFilesDir("").getAbsolutePath();
    String APP_H5_PATH = APP_SD_ROOT_PATH + File.separator + "h5";
}
