/*
 * UI state for app settings that chooses which home wallpaper to show.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.PWAppSettingBean
import com.belderix.mx_lib_utils.util.DataStoreUtils

data class AppSettingUiState(
  val appSetting: PWAppSettingBean? = null,
) {
  /**
   * Returns the first non-empty source in this order: the 3x wallpaper, the 2x wallpaper, the
   * stored home wallpaper URL, then a bundled mipmap. The result is a String URL or an Int
   * resource ID.
   */
  fun getImplImageSize() =
    appSetting?.appWallPaper?.imageBySize?.image3X?.takeIf {
      !it.isNullOrEmpty()
    } ?: appSetting?.appWallPaper?.imageBySize?.image2X?.takeIf {
      !it.isNullOrEmpty()
    } ?: DataStoreUtils.getHomeWallpaperUrl().takeIf {
      !it.isNullOrEmpty()
    } ?: R.mipmap.welcome_home_background_image1

}
