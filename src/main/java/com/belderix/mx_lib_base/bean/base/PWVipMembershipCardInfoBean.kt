/*
 * Pairs member level info with per-level card settings, which getCardInfo matches by level id.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class PWVipMembershipCardInfoBean(
    @SerializedName("memberLevel")
    val memberLevel: PWVipMembershipInfoBean,
    @SerializedName("setting")
    val settingList: List<VipCardInfoBean>
) {

    /**
     * The first setting in list order whose levelId equals currentLevelId wins; the result is null
     * if none matches or the list is empty.
     */
    fun getCardInfo(): VipCardInfoBean? {
        return settingList.find {
            it.levelId == memberLevel.currentLevelId
        }
    }

}
