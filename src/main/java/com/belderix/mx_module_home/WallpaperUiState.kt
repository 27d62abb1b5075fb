package com.belderix.mx_module_home

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import com.belderix.mx_lib_base.bean.base.PWWallpaperBean

/**
 * The wallpapers offered in the settings, the user's current one marked as selected.
 */
data class WallpaperUiState(
    val wallpaperList: SnapshotStateList<PWWallpaperBean> = mutableStateListOf()
)
