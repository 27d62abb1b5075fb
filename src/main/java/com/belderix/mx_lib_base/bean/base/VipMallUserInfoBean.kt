package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

/**
 * description：会员用户信息对象
 */
data class VipMallUserInfoBean(
    /**
     * 会员用户Id
     */
    @SerializedName("id")
    val userMallId: Int,

    /**
     * 会员用户名称
     */
    @SerializedName("username")
    val userName: String,

    /**
     * 手机号
     */
    @SerializedName("phone")
    val phone: String,

    /**
     * 昵称
     */
    @SerializedName("nickname")
    val nickName: String,

    /**
     * 会员级别
     */
    @SerializedName("levelName")
    val levelName: String,
)
