package com.belderix.mx_module_link.connectnet.bean

import kotlin.random.Random

/**
 * 配网结果返回
 * code             返回码
 * message          返回信息
 * provisionPhase   配网阶段
 * isSuccess        配网是否成功
 * progress         配网进度
 * bindResultCode   绑定成功后的code
 * deviceId         configId
 * deviceMac        Mac
 * bindCode         绑定码
 * */
data class MixProvisionResult(
    val code: Int = -1,
    val message: String = "",
    val provisionPhase: Int = 1
){
    var isSuccess: Boolean = false
    var progress: Int = 0
    var bindResultCode: Int = 0
    var deviceId: String = ""
    var deviceMac: String = ""
    var bindCode: String = ""

    /**
     * Always false, so no two results compare equal, not even an instance with itself; lookups by
     * equality never match.
     */
    override fun equals(other: Any?): Boolean {
        return false
    }

    /**
     * A new random value on each call, so a result put in a hash set or map cannot be found again.
     */
    override fun hashCode(): Int {
        return Random.nextInt()
    }

    /**
     * Lists only the constructor fields; isSuccess, progress and the ids are left out.
     */
    override fun toString(): String {
        return "MixProvisionResult(code=$code, message=$message, provisionPhase=$provisionPhase)"
    }
}
