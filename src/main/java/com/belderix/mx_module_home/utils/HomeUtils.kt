package com.belderix.mx_module_home.utils

import com.belderix.mx_lib_base.bean.base.UpdatedKeyBean

import java.util.HashMap

import kotlinx.coroutines.flow.MutableStateFlow

object HomeUtils {
    /**
     * mac 蓝牙更新key信息<br/>
     * ((mac 地址即蓝牙广播包mac 字段，用于判断是否存在升级，
     * 用于判断是否当前设备是否需要进行升级，系统升级成功后即删除)
     */
    val updatedKeyFlow = MutableStateFlow(Pair<String, UpdatedKeyBean?>("", null))
    /**
     * A plain HashMap with no locking; access from several threads needs outside synchronization.
     */
    val updatedKeyMapFlow = HashMap<String, UpdatedKeyBean?>()

    /**
     * mac 蓝牙更新key信息<br/>
     * ((mac 地址即蓝牙广播包mac 字段，用于判断是否存在升级，将升级包的下载状态存入到此Flow中用于升级
     * 用于判断是否当前设备是否需要进行升级，系统升级成功后即删除)
     */
    val updateKeyDownloadFlow = MutableStateFlow(Pair("", -1))

    /**
     * mac 蓝牙更新key完成的步骤<br/>
     * （0.1~1.0）对应第一步 下载包大小、第二步 下载完成、全部正序进行
     * 即48%的下载完成，那么mac值对应的Progress（与蓝牙芯片约定的长号类型）为48
     */
    val updateKeyDownloadStepFlow = MutableStateFlow(Pair("", -1L))
    /**
     * A plain HashMap with no locking; keyed by mac like the flows above.
     */
    val updateKeyDownloadProgress = HashMap<String, Long?>()
}
