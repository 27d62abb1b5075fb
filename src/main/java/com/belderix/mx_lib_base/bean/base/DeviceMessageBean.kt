/*
 * Holds one device message as Gson reads it from the JSON keys named in the annotations, and is
 * Parcelable so Android components can pass it along. The time getters read createdAt as UTC and
 * format it in the device's default time zone. Each getter returns an empty string when createdAt
 * is empty or fails to parse.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceMessageBean(
    @SerializedName("id")
    val messageId: String,
    @SerializedName("title")
    var title: String?="",
    @SerializedName("message")
    val messageBody: String,
    @SerializedName("webpageUrl")
    val webpage: String?=null,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("device")
    val messageDevice: DeviceMessageDevice
): Parcelable{
    /**
     * Only the exact text "unread" counts as unread, so any other status value counts as read,
     * including a differently cased one.
     */
    fun isRead(): Boolean{
        return status != "unread"
    }

    fun getDisplayFullMessageTime(): String{
        try {
            if(createdAt.isNotEmpty()){
                // The quoted Z is matched as a plain letter, not read as a zone, so the UTC zone
                // set below is what makes the parse treat createdAt as UTC.
                val tmpFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                tmpFormat.timeZone = TimeZone.getTimeZone("UTC")
                val date: Date = tmpFormat.parse(createdAt)
                format.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
                return format.format(date)
            }
            return ""
        }catch (e:Exception){
            e.printStackTrace()
            return ""
        }
     }
    /**
     * Does the same conversion as the full form but keeps only hour and minute, so messages from
     * different days can show the same text.
     */
    fun getDisplayMessageTime(): String{
        try {
            val tmpFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            val format: DateFormat = SimpleDateFormat("HH:mm")
            if(createdAt.isNotEmpty()){
                tmpFormat.timeZone = TimeZone.getTimeZone("UTC")
                val date: Date = tmpFormat.parse(createdAt)
                format.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
                return format.format(date)
            }
            return ""
        }catch (e:Exception){
            e.printStackTrace()
            return ""
        }
    }
}
