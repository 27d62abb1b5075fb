/*
 * Parcelable product record whose first image stands in as its image URL.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserProduct(
    val category: String,//品类
    val id: String,//产品id
    val image: List<String>,//产品图片
    val name: String,//产品名称
    val modelName: String,//产品型号
    val seriesName: String,//所属系列
    val categoryName: String?//所属品类
) : Parcelable {
    val productImageUrl: String
        get() = image[0]

    /**
     * Leaves categoryName out of the text.
     */
    override fun toString(): String {
        return "UserProduct(category='$category', id='$id', image=$image, name='$name', modelName='$modelName', seriesName='$seriesName')"
    }
}
