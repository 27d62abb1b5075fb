package com.jalrano.philipswater.pw_lib_ota

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belderix.mx_lib_base.bean.base.DeviceOtaInfoBean

/**
 * States of the firmware update screen, each with its title, description and picture.
 * NewVersion and UpToDated build their title from the version instead of versionTitle.
 */
sealed class FirmwareUpdateEvent(
    @StringRes val versionTitle: Int,
    @StringRes val versionDesc: Int,
    @DrawableRes val drawableRes: Int
) {
    /**
     * Classes rather than objects: each event is a new instance, so setting the same kind of state
     * again still counts as a change.
     */
    class Checking : FirmwareUpdateEvent(R.string.firmware_checking, R.string.firmware_checking_desc, R.mipmap.ota_00001)

    class NewVersion(val otaInfoBean: DeviceOtaInfoBean) :
        FirmwareUpdateEvent(R.string.version_title, R.string.firmware_new_version_desc, R.mipmap.ota_00001)

    class Updating : FirmwareUpdateEvent(R.string.firmware_updating, R.string.firmware_updating_desc, R.mipmap.ota_00001)

    /**
     * The only state with the failure picture.
     */
    class UpdateFail : FirmwareUpdateEvent(R.string.firmware_update_fail, R.string.firmware_update_fail_desc, R.mipmap.device_provision_failed)

    class UpToDated : FirmwareUpdateEvent(R.string.version_title, R.string.firmware_up_to_date_desc, R.mipmap.ota_00050)
}
