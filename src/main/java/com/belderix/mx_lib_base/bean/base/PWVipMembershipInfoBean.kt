/*
 * Maps member growth data from JSON and derives display strings from it. The current level is
 * found by matching currentLevelId in memberLevelList. The next level is the list entry after it.
 * When the current level is last, a copy of that last level is used instead. Growth percent
 * measures progress between the two levels' upGrowthValue thresholds.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class PWVipMembershipInfoBean(
    @SerializedName("memberId") val memberId: Long,
    @SerializedName("currentLevelId") val currentLevelId: Long,
    @SerializedName("growthValue") val growthValue: Float,
    @SerializedName("memberLevelList") val memberLevelList: List<PWVipMemberLevelBean>,
) {
    /**
     * first throws NoSuchElementException when no level's id equals currentLevelId, so every
     * derived property fails too.
     */
    private val currentMemberLevel: PWVipMemberLevelBean
        get() = memberLevelList.first { it.id == currentLevelId }

    // Past the last level, a synthetic top level (sort 6) is used
    private val nextMemberLevel: PWVipMemberLevelBean
        get() = if (memberLevelList.indexOf(currentMemberLevel) < (memberLevelList.size - 1)) {
            memberLevelList[memberLevelList.indexOf(currentMemberLevel) + 1]
        } else {
            memberLevelList.last().copy(sort = 6, upGrowthValue = 30_000f)
        }

    /**
     * Example: current threshold 1000, next 3000, growthValue 2000 gives (2000-1000)/(3000-1000) =
     * 0.5. Past the last level it is a fixed 0.75.
     */
    val currentGrowthPercent: Float
        get() = if (nextMemberLevel.sort == 6) {
            0.75f
        } else {
            (growthValue - currentMemberLevel.upGrowthValue) / (nextMemberLevel.upGrowthValue - currentMemberLevel.upGrowthValue)
        }


    val currentGrowthValue: String
        get() = growthValue.toInt().toString()

    val currentLevelName: String
        get() = currentMemberLevel.levelName ?: ""

    val nextGrowthValue: String
        get() = nextMemberLevel.upGrowthValue.toInt().toString()

    val currentLevel: String
        get() = currentMemberLevel.sort.toString()

    val nextLevel: String
        get() = nextMemberLevel.sort.toString()
}
