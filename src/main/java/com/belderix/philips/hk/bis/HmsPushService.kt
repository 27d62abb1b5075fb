/*
 * Receives HMS data messages and token refreshes. onMessageReceived makes three passes over one
 * message in order. First, the data is read as an unbind notice or as a JSON sign-out message, and
 * either is emitted to a PWFlowUtils flow for a logged-in user. Second, the data is read as a
 * PushMsgBean that may raise a logout notification through showNotification. Third, a notification
 * body raises a plain notification through sendNotification. onNewToken saves a changed token in
 * DataStoreUtils.
 */
package com.belderix.philips.hk.bis

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.RingtoneManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.belderix.mx_lib_base.constans.Constans
import com.belderix.mx_lib_base.activityManager.MyActivityManager
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.bean.base.DeviceUnbindMessageBean
import com.belderix.mx_lib_base.bean.base.PushMsgBean
import com.belderix.mx_lib_base.init.BaseLibManager
import com.belderix.mx_lib_push_hms.R
import com.belderix.mx_lib_utils.util.CommentPushBean
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.DeviceUnbindNoticeContent
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_lib_utils.util.PWUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

 class HmsPushService : HmsMessageService() {

    /**
     * Only writes the token to the log. onNewToken calls it after saving a changed token.
     */
    private fun refreshedTokenToServer(token: String?) {
        Log.d("HmsPushService", "sending token to server. token:$token")
    }

    /*
     * Receive received data/notification messages
     */
    override fun onMessageReceived(customMessage: RemoteMessage?) {
        super.onMessageReceived(customMessage)
        Log.d("HmsPushService", "onMessageReceived-->${Gson().toJson(customMessage)}")

        try {
            // Gson returns null for null data, and the null check on the next line catches that.
            val material = Gson().fromJson(customMessage?.data, DeviceUnbindMessageBean::class.java)

            // Any message that doesn't parse as an unbound notice falls through to the raw JSON
            // key check below.
            if (material !=null && material.unbound){
                val user = PWUtils.isLogin()
                if (!user){
                    // This return leaves onMessageReceived completely, so the second and third
                    // passes never run for a logged-out user.
                    return
                }else{
                    // emit is a suspending call, so it runs in a coroutine and may finish after
                    // onMessageReceived has returned.
                    GlobalScope.launch {
                        val customName = material.deviceAdmin ?: ""
                        val content = Utils.getApp().resources.getString(R.string.unbind_device_user_finish_content)
                        val data = DeviceUnbindNoticeContent(content, customName, material.deviceId)
                        PWFlowUtils.mDeviceUnbindNoticeContent.emit(data)
                    }
                }

            }

            else if (customMessage?.data != null){
                // Data that isn't valid JSON throws here. The catch below ends only this first
                // pass, and the later passes still run.
                val jsonObject = JSONObject(customMessage.data)
                if (jsonObject.has("user_id") && jsonObject.has("message") && jsonObject.has("sign_out")){
                    val user = PWUtils.isLogin()
                    val signOut = jsonObject.getBoolean("sign_out")
                    if (!user || !signOut){
                        // Returning here also skips the notification passes. For example, with
                        // {"user_id":"","message":"x","sign_out":true} and a logged-in user, the
                        // comment flow receives "x" and the second pass then shows the logout
                        // notification. If no user is logged in, nothing is shown.
                        return
                    }else{
                        GlobalScope.launch {
                            val msg = jsonObject.getString("message")
                            val data = CommentPushBean("",msg)
                            PWFlowUtils.mCommentPushContent.emit(data)
                        }
                    }
                }
            }

        }catch (e: Exception) {
            e.printStackTrace()

        }



        try{

            if (customMessage?.data != null){

                val msgBean = Gson().fromJson(customMessage?.data, PushMsgBean::class.java)
                Log.e("HmsPushService", "customMessage msgBean--> ${msgBean.isSign_out}-${msgBean.phone}-> ${msgBean.message}")

                // showNotification also requires an empty user_id, so a sign-out message that
                // names a user is not shown.
                if (msgBean.isSign_out) {
                    showNotification(Gson().fromJson(customMessage?.data, PushMsgBean::class.java))
                }

            }
        } catch(e: Exception) {
            e.printStackTrace()
        }



        // Runs only when the message carries a non-empty notification body. A null title falls
        // back to a fixed string.
        if (!TextUtils.isEmpty(customMessage?.notification?.body)) {
            sendNotification(
                customMessage?.notification?.title,
                customMessage?.notification?.body
            )
        }
    }



    /**
     *
     *
     * 创建通知中心
     *
     * @param title
     * @param messageBody
     */
    private fun sendNotification(title: String?, messageBody: String?) {
        val intent = Intent()
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val defaultSoundUri = RingtoneManager.getDefaultUri(
            RingtoneManager.TYPE_NOTIFICATION
        )
        // Notification id 0 is always used, so each message shown here replaces the previous one.
        val notificationBuilder = NotificationCompat.Builder(this, "99")
            .setSmallIcon(R.mipmap.icon_company_logo)
            .setContentTitle(title ?: "Clear Stream")
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            "99",
            "Channel human readable title",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // The channel must exist before notify on Android O and later. Creating channel "99" again
        // on later calls does not raise an error.
        notificationManager.createNotificationChannel(channel)
        notificationManager.notify(0, notificationBuilder.build())

    }


    private fun showNotification(pushBean: PushMsgBean?) {

        if (pushBean!=null && pushBean.isSign_out && TextUtils.isEmpty(pushBean.user_id) ) {

            val channelName = BaseLibManager.getContext().resources.getString(R.string.philips_app_name)
            val title = BaseLibManager.getContext().resources.getString(R.string.philips_app_name)

            var head_layout = R.mipmap.icon_company_logo
            val mBuilder = NotificationCompat.Builder(BaseLibManager.getContext())

            val content = pushBean.message
            val mNotificationManager = BaseLibManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // If this resource is not a bitmap drawable, the cast throws. The catch in
            // onMessageReceived then absorbs it, and no notification is shown.
            mBuilder.setLargeIcon((BaseLibManager.getContext().resources.getDrawable(head_layout) as BitmapDrawable).bitmap)
            // A fixed id means a newer logout notification replaces an older one instead of
            // stacking.
            val notificationId = Constans.APP_LOGOUT_PUSH_ID
            val bigTextStyle = NotificationCompat.BigTextStyle()

            bigTextStyle.setSummaryText(channelName)
            bigTextStyle.bigText(content)
            bigTextStyle.setBigContentTitle(title)
            mBuilder.setSmallIcon(head_layout, 10000)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(getDefalutIntent())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true) //点击状态栏的通知后让通知消失
                .setStyle(bigTextStyle)
                .setFullScreenIntent(getDefalutIntent(), true)
            // A channel's importance is set when it is first created. Later calls with the same id
            // don't change it, even though the builder asks for maximum priority.
            val importance = NotificationManager.IMPORTANCE_LOW //通知默认的重要性(此处为低)

            // The app name string serves as both the channel id and the channel name.
            mNotificationManager.createNotificationChannel(NotificationChannel(channelName, channelName, importance))
            mBuilder.setChannelId(channelName)
            mNotificationManager.notify(notificationId, mBuilder.build())


        }

    }


    fun getDefalutIntent(): PendingIntent? {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Targets the launcher activity by class name. It returns null if the application instance
        // is not available.
        val componentName = ComponentName(BaseApplication.getInstance()?: return null, "com.belderix.philips.water.health.MainActivity")
        intent.component = componentName
        val startMain = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.flags = startMain
        // With no current activity, for example when the app is in the background, the
        // notification gets no content or full-screen intent.
        val activity = MyActivityManager.getInstance().currentActivity ?: return null
        return PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }



    /*
     * Get the push token automatically generated by the system.
     * For getting or generating the token, refer to the getToken(AppId, Scope) method provided by HmsInstanceId.
     */
    override fun onNewToken(token: String?, bundle: Bundle?) {
        Log.d("HmsPushService", "have received refresh token:$token")

        // 判断token是否为空
        if (!token.isNullOrEmpty()) {
            // An unchanged token returns early, so it is neither saved again nor passed to
            // refreshedTokenToServer.
            if(DataStoreUtils.getRegistrationId() == token){
                return
            }
            DataStoreUtils.setRegistrationId(token)
            refreshedTokenToServer(token)
        }
    }


}
