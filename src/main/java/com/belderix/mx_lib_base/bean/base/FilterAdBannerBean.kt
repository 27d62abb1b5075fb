/*
 * Holds an advert banner's image address and its click-through address; equality and hashing both
 * use the two strings.
 */
package com.belderix.mx_lib_base.bean.base

data class FilterAdBannerBean(
    val filterAdUrl: String,//图片地址
    val filterAdBuyLinkUrl: String//点击详情地址
) {
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is FilterAdBannerBean) return false

        if (filterAdUrl != other.filterAdUrl) return false
        if (filterAdBuyLinkUrl != other.filterAdBuyLinkUrl) return false
        return true
    }

    /**
     * Both fields are non-null, so no null check is needed; swapping the two strings generally
     * changes the hash because only the first is multiplied by 31.
     */
    override fun hashCode(): Int {
        var result = filterAdUrl.hashCode()
        result = 31 * result + filterAdBuyLinkUrl.hashCode()
        return result
    }

}
