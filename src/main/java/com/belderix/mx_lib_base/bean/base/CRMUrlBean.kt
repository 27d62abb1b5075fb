/*
 * Holds the web addresses for submitting installation, filter replacement and maintenance
 * appointments, for querying progress, for evaluating service and for expense standards.
 */
package com.belderix.mx_lib_base.bean.base

import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key of the same name, so a property can be renamed without changing
 * the key.
 */
data class CRMUrlBean(
    /*
     * 提交安装预约地址
     */
    @SerializedName("installAppointment")
    val installAppointment: String,
    /*
     * 提交滤芯更换预约地址
     */
    @SerializedName("filterAppointment")
    val filterAppointment: String,
    /*
     * 提交维修预约地址
     */
    @SerializedName("maintenanceAppointment")
    val maintenanceAppointment: String,
    /*
     * 进度查询地址
     */
    @SerializedName("progressQuery")
    val progressQuery: String,
    /*
    * 服务评价地址
    */
    @SerializedName("serviceEvaluation")
    val serviceEvaluation: String,
    /*
    * 服务费用地址
    */
    @SerializedName("expenseStandards")
    val expenseStandards: String
)
