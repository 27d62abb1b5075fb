package com.belderix.mx_log_dingtalk.dingtalk

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Posts a crash report as a text message to the chat robot's webhook (the robot's access token
 * names the chat); done runs when the post has an answer or has failed.
 */
object DingTalkReport {
    /** The robot webhook (a setting: runs here point it at a stand-in on this machine). */
    var webhookUrl = "https://oapi.dingtalk.com/robot/send"

    /**
     * One client serves every report, so posts share its connection pool and threads.
     */
    private val client = OkHttpClient()

    fun report(token: String, info: String, done: () -> Unit) {
        val body = JSONObject()
            .put("msgtype", "text")
            .put("text", JSONObject().put("content", info))
            .toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        // toHttpUrl throws IllegalArgumentException when webhookUrl is not an http or https URL.
        // The token goes in as an encoded query parameter.
        val url = webhookUrl.toHttpUrl().newBuilder().addQueryParameter("access_token", token).build()
        // enqueue runs the callback on an OkHttp thread, so done runs there, not on the main
        // thread.
        client.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("DingTalkReport", "report failed", e)
                done()
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is never read. Closing frees the connection, and done runs whatever the
                // HTTP status.
                response.close()
                done()
            }
        })
    }
}
