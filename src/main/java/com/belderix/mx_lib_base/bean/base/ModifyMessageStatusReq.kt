/*
 * Request body that marks messages, either by id list or all at once, with a status code; equality
 * and hashing cover all three fields.
 */
package com.belderix.mx_lib_base.bean.base

data class ModifyMessageStatusReq(
    val messageID: List<String>?,
    val status: String,//1:已处理，2：已忽略
    val all: Boolean? = false //true:全部设置为忽略或处理
) {
    override fun equals(other: Any?): Boolean {
        
        if (this === other) return true
        if (other !is ModifyMessageStatusReq) return false

        if (messageID != other.messageID) return false
        if (status != other.status) return false
        if (all != other.all) return false
        return true
    }

    /**
     * A null list and a null flag each add 0, while an empty list hashes to 1 and false adds 1237,
     * so all = null and all = false give different hashes.
     */
    override fun hashCode(): Int {
        var result = messageID?.hashCode() ?: 0
        result = 31 * result + status.hashCode()
        result = 31 * result + (all?.hashCode() ?: 0)
        return result
    }
}
