/*
 * Holds the resource ids that a theme supplies for its images, so screens read pictures from one
 * value instead of naming fixed resources. The resource annotations let lint check each id's type,
 * and @Immutable lets Compose treat an unchanged instance as stable.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.runtime.Immutable

/**
 * bluetoothScanningRes is a raw resource, not a drawable. btScanningImageList has no resource
 * annotation, so lint does not check the ids in that list.
 */
@Immutable
data class PWThemeImage(
    @DrawableRes val centerFabIconRes: Int,
    @DrawableRes val phoneOpenBluetoothRes: Int,
    @DrawableRes val nearbyPermissionIndicatorZHRes: Int,
    @DrawableRes val nearbyPermissionIndicatorTWRes: Int,
    @DrawableRes val nearbyPermissionIndicatorENRes: Int,
    @DrawableRes val noNetworkImageRes: Int,
    @DrawableRes val qrCodeBackgroundRes: Int,
    @DrawableRes val deviceProvisionFailedRes: Int,
    @DrawableRes val connectToRouterPicture: Int,
    @DrawableRes val userDefaultAvatarRes: Int,
    @DrawableRes val iconCompanyLogoRes: Int,
    @DrawableRes val appWallpaperPreviewRes: Int,
    @RawRes val bluetoothScanningRes: Int,
    @DrawableRes val bluetoothScanningStaticRes: Int,
    @DrawableRes val appLoadingRes: Int,
    @DrawableRes val waterInfoDividerRes: Int,
    @DrawableRes val floatBtnCurveRes: Int,
    @DrawableRes val downloadPanelRes: Int,
    val btScanningImageList: List<Int>
)
