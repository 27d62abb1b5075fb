/*
 * Receives JPush callbacks and turns them into app reactions. A custom message is first checked
 * for a device-unbind payload or a sign-out payload, and a match is emitted into the shared flows
 * in PWFlowUtils for observers. Any message that has extra JSON is then also parsed into
 * JPushMsgBean, which may raise a local sign-out notification. Taps on notifications go to the
 * main activity through MXRouterManager, and only when MyActivityManager reports a current
 * activity. The Intent overload handles raw JPush broadcast actions and reports unbinds through
 * RxBus instead of flows.
 */
package com.belderix.mx_lib_push.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.google.gson.Gson
import com.belderix.mx_lib_base.activityManager.MyActivityManager
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.bean.base.DeviceUnbindMessageBean
import com.belderix.mx_lib_base.constans.Constans
import com.belderix.mx_lib_base.init.BaseLibManager
import com.belderix.mx_lib_base.rxbus.RxBus
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage
import com.belderix.mx_lib_base.rxbus.RxCodeConstants
import com.belderix.mx_lib_push.R
import com.belderix.mx_lib_push.bean.JPushMsgBean
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.CommentPushBean
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.DeviceUnbindNoticeContent
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_lib_utils.util.PWUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class PWJPushMessageReceiver : JPushMessageReceiver() {

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        super.onMessage(context, customMessage)
        LogUtil.d(TAG, "onMessage: customMessage = $customMessage")
        // The match is exact. Because of the else-if, an unbind message skips the sign-out check
        // but still reaches the notification step below.
        if (customMessage.message == "device unbound") {
            val iotMessage = Gson().fromJson(customMessage.extra, DeviceUnbindMessageBean::class.java)
            if (iotMessage.unbound) {
                // Unbind notices are dropped when no user is logged in, so a logged-out app never
                // shows the unbind prompt.
                if (!PWUtils.isLogin())
                    return
                // emit is a suspend call and this callback is not, so a coroutine is launched. The
                // callback returns before the value reaches collectors.
                GlobalScope.launch {
                    PWFlowUtils.mDeviceUnbindNoticeContent.emit(
                        DeviceUnbindNoticeContent(
                            context.applicationContext.resources.getString(R.string.unbind_device_user_finish_content),
                            iotMessage.deviceAdmin ?: "",
                            iotMessage.deviceId
                        )
                    )
                }
            }
        } else if (customMessage.extra != null) {
            try {
                val jobj = JSONObject(customMessage.extra)
                // All three keys must be present. The notice is emitted only when the user is
                // logged in and sign_out is true. getBoolean throws if sign_out is not a boolean,
                // and that is caught below.
                if (jobj.has("user_id") && jobj.has("message") && jobj.has("sign_out")) {
                    if (!PWUtils.isLogin() || !jobj.getBoolean("sign_out"))
                        return
                    GlobalScope.launch {
                        PWFlowUtils.mCommentPushContent.emit(
                            CommentPushBean(
                                "",
                                jobj.getString("message")
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This runs for every custom message that has extra, including the ones handled above.
        // showNotification itself decides whether anything is shown.
        if (customMessage.extra != null) {
            val jsonBean = Gson().fromJson(customMessage.extra, JPushMsgBean::class.java)
            showNotification(jsonBean)
        }
    }

    /**
     * Intent-based overload that reacts to JPush broadcast actions. It does nothing when logged
     * out. It needs a non-null intent, and JSONException from the unbind parsing reaches the
     * caller.
     */
    @Throws(JSONException::class)
    fun onMessage(context: Context?, intent: Intent?) {
        LogUtil.d(" JPushMessageReceiver --->>> ", "收到了msg")
        if (!PWUtils.isLogin()) return
        if (JPushInterface.ACTION_CONNECTION_CHANGE == intent!!.action) {
            // 连接状态改变广播
            intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action) {
            // Routing needs a current activity to navigate from. Without one, the tap is ignored
            // here.
            if (MyActivityManager.getInstance() != null && MyActivityManager.getInstance()
                    .getCurrentActivity() != null
            ) {
                try {
                    MXRouterManager.getInstance()
                        .build("/app/MainActivity")
                        .withString(
                            "notifyTag",
                            "1"
                        )
                        .navigation(MyActivityManager.getInstance().getCurrentActivity())
                } catch (e: Exception) {
                    // The first navigation failed, so it is retried with NEW_TASK and
                    // RESET_TASK_IF_NEEDED flags from the same activity.
                    MXRouterManager.getInstance()
                        .build("/app/MainActivity")
                        .withString(
                            "notifyTag",
                            "1"
                        )
                        .navigation(
                            MyActivityManager.getInstance().getCurrentActivity(),
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        )
                    e.printStackTrace()
                }
            }
        } else if (intent.getStringExtra(JPushInterface.EXTRA_EXTRA) != null) {
            // The substring test is only a quick filter: the word may appear in any key or value.
            // The JSON must still hold a boolean "unbound" and the strings "device_id" and
            // "device_alias", or a JSONException is thrown.
            if (intent.getStringExtra(JPushInterface.EXTRA_EXTRA)!!
                    .contains("unbound")
            ) {
                val jsonObject = JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA))
                if (jsonObject.getBoolean("unbound")) {
                    LogUtil.d("==push 发送解绑通知给各个页面 --------->>>>>>")
                    // Example: {"unbound":true,"device_id":"A1","device_alias":"Kitchen"} posts
                    // code UNBOUND with the body "A1,Kitchen".
                    RxBus.getDefault().post(
                        0,
                        RxBusBaseMessage(
                            RxCodeConstants.UNBOUND,
                            "${jsonObject.getString("device_id")},${
                                jsonObject.getString(
                                    "device_alias"
                                )
                            }"
                        )
                    )
                }
            }
        }
    }

    private fun showNotification(pushBean: JPushMsgBean?) {
        // A notice is shown only when the bean exists, isSign_out is true and user_id is empty.
        // For example, sign_out true with user_id "42" returns without showing anything.
        if (pushBean == null || !pushBean.isSign_out || !TextUtils.isEmpty(pushBean.user_id)) {
            return
        }
        // The app name is used for the summary, the title, and the channel ID and name below.
        val title =
            BaseLibManager.getContext().resources.getString(R.string.philips_app_name)
        val contentTitle = BaseLibManager.getContext().resources.getString(R.string.philips_app_name)
        val content = pushBean.message
        val notificationManager = BaseLibManager.getContext().getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        val notifyBuilder =
            NotificationCompat.Builder(BaseLibManager.getContext())
        // The cast requires this mipmap to resolve to a bitmap drawable. Any other drawable type
        // throws here.
        val icon_company_logo =
            (BaseLibManager.getContext().resources.getDrawable(R.mipmap.icon_company_logo) as BitmapDrawable).bitmap
        val style = NotificationCompat.BigTextStyle()
        style.setSummaryText(title)
        style.bigText(content)
        style.setBigContentTitle(contentTitle)
        // defalutIntent is read twice, once for the content intent and once for the full-screen
        // intent. If it returns null, tapping does nothing. setDefaults(-1) turns on all default
        // sound, vibration and light behaviour.
        notifyBuilder.setLargeIcon(icon_company_logo)
            .setSmallIcon(R.mipmap.icon_company_logo, 10000)
            .setContentTitle(contentTitle)
            .setContentText(content)
            .setContentIntent(defalutIntent)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setOngoing(false)
            .setDefaults(-1)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setStyle(style)
            .setFullScreenIntent(defalutIntent, true)
        // Creating a channel whose ID already exists keeps the existing channel's importance. On
        // platforms with channels, the channel's low importance governs, not the builder's MAX
        // priority.
        val channel =
            NotificationChannel(title, title, NotificationManager.IMPORTANCE_LOW)
        notificationManager.createNotificationChannel(channel)
        notifyBuilder.setChannelId(title)
        // A fixed ID means each new sign-out notice replaces the previous one instead of stacking.
        notificationManager.notify(Constans.APP_LOGOUT_PUSH_ID, notifyBuilder.build())
    }



    //获取defalutIntent，点击消息栏跳转
    val defalutIntent: PendingIntent?
        get() {
            // Builds an explicit launcher intent for MainActivity, named by class string, so
            // opening it brings the existing task forward.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // Returns null when there is no application instance or no current activity. Callers
            // treat null as having no tap action.
            if (BaseApplication.getInstance() == null) return null
            val componentName: ComponentName =
                ComponentName(
                    BaseApplication.getInstance()!!,
                    "com.belderix.philips.water.health.MainActivity"
                )
            intent.component = componentName
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            val currentActivity = MyActivityManager.getInstance().currentActivity
            // Request code 0 with an equal intent yields a matching PendingIntent on every call.
            // FLAG_IMMUTABLE is required for apps targeting API 31 and above.
            return if (currentActivity !== null) PendingIntent.getActivity(
                currentActivity, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            ) else null
        }

    /**
     * Uses the same routing as the Intent overload: navigate normally, then retry with new-task
     * flags if that throws.
     */
    override fun onNotifyMessageOpened(context: Context, notificationMessage: NotificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage)
        LogUtil.d(TAG, "onNotifyMessageOpened: notificationMessage = $notificationMessage")
        if (MyActivityManager.getInstance() != null && MyActivityManager.getInstance()
                .getCurrentActivity() != null
        ) {
            try {
                MXRouterManager.getInstance()
                    .build("/app/MainActivity")
                    .withString(
                        "notifyTag",
                        "1"
                    )
                    .navigation(MyActivityManager.getInstance().getCurrentActivity())
            } catch (e: Exception) {
                MXRouterManager.getInstance()
                    .build("/app/MainActivity")
                    .withString(
                        "notifyTag",
                        "1"
                    )
                    .navigation(
                        MyActivityManager.getInstance().getCurrentActivity(),
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    )
                e.printStackTrace()
            }
        }
    }

    override fun onRegister(context: Context, s: String) {
        super.onRegister(context, s)
        Log.d(TAG, "onRegister: s = $s")
        // s is the JPush registration ID, stored in DataStoreUtils.
        DataStoreUtils.setRegistrationId(s)
    }

    companion object {
        const val TAG = "PWJPushMessageReceiver"
    }
}
