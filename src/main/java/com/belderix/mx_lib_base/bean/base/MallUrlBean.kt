/*
 * Gson-mapped set of nullable shop page addresses for home, member, orders, cart, favourites,
 * after-sales and delivery address. Any of them may be missing from the JSON and stay null.
 * Equality compares all seven fields in turn, and the hash folds them in the same order.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

data class MallUrlBean(
    @SerializedName("home") val home: String?,   //商场首页
    @SerializedName("member") val member: String?,  //会员首页
    @SerializedName("order") val order: String?,   //  订单列表
    @SerializedName("cart") val cart: String?,     //购物车
    @SerializedName("favorite") val favorite: String?, //    我的收藏
    @SerializedName("afterSales") val afterSales: String?,     //售后服务
    @SerializedName("address") val address: String?         //收货地址

) {
    override fun equals(other: Any?): Boolean {
        
        // Kotlin's != on nullable strings treats two nulls as equal, so beans with the same
        // missing pages still match.
        if (this === other) return true
        if (other !is MallUrlBean) return false

        if (home != other.home) return false
        if (member != other.member) return false
        if (order != other.order) return false
        if (cart != other.cart) return false
        if (favorite != other.favorite) return false
        if (afterSales != other.afterSales) return false
        if (address != other.address) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so a bean with only home set hashes to home's hash times 31 to the
        // sixth power, wrapping on Int overflow, because each of the six later steps multiplies by
        // 31.
        var result = home?.hashCode() ?: 0
        result = 31 * result + (member?.hashCode() ?: 0)
        result = 31 * result + (order?.hashCode() ?: 0)
        result = 31 * result + (cart?.hashCode() ?: 0)
        result = 31 * result + (favorite?.hashCode() ?: 0)
        result = 31 * result + (afterSales?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }
}
