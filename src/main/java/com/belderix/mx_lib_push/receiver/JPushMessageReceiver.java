/*
 * Receives push broadcasts and acts on them only while a user is logged in. An opened notification
 * routes to the main screen from the current activity. Any other action parses the JSON extra: an
 * unbound flag is posted on RxBus, and the parsed bean goes to showNotification. For a sign-out
 * message, showNotification posts a system notification, clears stored preferences and shows a
 * confirm dialog, either at once or when the current activity resumes. Confirming opens the login
 * screen and finishes the other tracked activities. getDefalutIntent supplies the launcher
 * PendingIntent that the notification opens.
 */
package com.belderix.mx_lib_push.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.mx_lib_base.LoginStatusHelper;
import com.belderix.mx_lib_base.activity.NetworkConnectStateListenerActivity;
import com.belderix.mx_lib_base.activityManager.MyActivityManager;
import com.belderix.mx_lib_base.constans.Constans;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.listener.IActivityResumeListener;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_push.R;
import com.belderix.mx_lib_push.bean.JPushMsgBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;

public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(" JPushMessageReceiver --->>> ", "收到了msg");
        // Every broadcast is dropped while no user is logged in, so neither routing nor sign-out
        // handling runs before login.
        if (!LoginStatusHelper.isLogin()) {
            return;
        }
        if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Navigation needs a current activity to start from; with none, the opened
            // notification does nothing.
            if (null != MyActivityManager.getInstance() && null != MyActivityManager.getInstance().getCurrentActivity()) {
                try {
                    MXRouterManager.getInstance().build("/app/MainActivity").withString("notifyTag", "1").navigation(MyActivityManager.getInstance().getCurrentActivity());
                } catch (Exception e) {
                    // The retry adds NEW_TASK and RESET_TASK_IF_NEEDED. It is not inside a try, so
                    // an exception thrown here leaves onReceive.
                    MXRouterManager.getInstance().build("/app/MainActivity").withString("notifyTag", "1").navigation(MyActivityManager.getInstance().getCurrentActivity(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    e.printStackTrace();
                }
            }
        } else {
            // A substring test on the raw extra gates the JSON parse, so a message is parsed for
            // the unbound flag only when the text "unbound" appears somewhere in it.
            if (null != intent && null != intent.getStringExtra("cn.jpush.android.EXTRA") && intent.getStringExtra("cn.jpush.android.EXTRA").contains("unbound")) {
                JSONObject jsonObject = JSON.parseObject(intent.getStringExtra("cn.jpush.android.EXTRA"));
                boolean unbound = jsonObject.getBoolean("unbound");
                if (unbound) {
                    LogUtil.d("==push 发送解绑通知给各个页面 --------->>>>>>");
                    // The payload joins the two values with a comma. For example, id "A1" and
                    // alias "Kitchen" give "A1,Kitchen", and a missing key shows as "null" through
                    // string concatenation.
                    RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.UNBOUND, jsonObject.getString("device_id") + "," + jsonObject.getString("device_alias")));
                }
            }

            // Unbound messages also fall through to here, so the same extra is parsed a second
            // time, into a JPushMsgBean.
            JPushMsgBean jPushMsgBean = JSON.parseObject(intent.getStringExtra("cn.jpush.android.EXTRA"), JPushMsgBean.class);
            showNotification(jPushMsgBean);
        }
    }


    private void showNotification(JPushMsgBean msgBean) {

        // Only sign-out messages are acted on; showNotification skips a null bean.
        if (null != msgBean && msgBean.isSign_out()) {
            // An empty phone targets every user. Otherwise the stored phone must appear inside the
            // message phone: a stored "13800000000" matches "13800000000,13900000000".
            if (TextUtils.isEmpty(msgBean.getPhone()) || msgBean.getPhone().contains(SharedPreferencesHelper.getInstance().getSP("phone"))) {
                CommonDialog fragment = null;
                String ticker = BaseLibManager.getContext().getResources().getString(R.string.app_name);
                String title = BaseLibManager.getContext().getResources().getString(R.string.app_name);
                String content = msgBean.getMessage();
                NotificationManager nm = (NotificationManager) BaseLibManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseLibManager.getContext());
                // The cast requires the logo resource to load as a BitmapDrawable; any other
                // drawable type throws ClassCastException.
                Bitmap LargeBitmap = ((BitmapDrawable) BaseLibManager.getContext().getResources().getDrawable(R.mipmap.logo)).getBitmap();
                int smallIcon = R.mipmap.logo;
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setSummaryText(ticker);
                bigTextStyle.bigText(content);
                bigTextStyle.setBigContentTitle(title);

                // The same launcher PendingIntent serves both the tap and the full-screen display,
                // and both are null when no activity is current. The second setSmallIcon argument
                // is the icon level.
                builder.setLargeIcon(LargeBitmap)
                        .setSmallIcon(smallIcon, 10000)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(getDefalutIntent())
                        .setWhen(System.currentTimeMillis())//ms
                        .setAutoCancel(true)
                        .setOngoing(false)//true 常驻
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_MAX)//最大
                        .setAutoCancel(true)
                        .setStyle(bigTextStyle)
                        .setFullScreenIntent(getDefalutIntent(),true)
                ;

                // From Android O a notification must name a channel. The app name is used as both
                // channel id and name, and on those versions the channel's LOW importance governs
                // rather than PRIORITY_MAX.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(ticker, ticker, NotificationManager.IMPORTANCE_LOW);
                    nm.createNotificationChannel(notificationChannel);
                    builder.setChannelId(ticker);
                }

                Notification notify = builder.build();

                // A fixed id means a newer sign-out notice replaces an earlier one instead of
                // stacking.
                nm.notify(Constans.APP_LOGOUT_PUSH_ID, notify);
                fragment = new CommonDialog();

                Bundle bundle = new Bundle();
                // The message becomes the dialog title, and only the confirm button is shown.
                bundle.putString("title", msgBean.getMessage());
                bundle.putBoolean("isShowCancel", false);
                fragment.setArguments(bundle);
                fragment.setListener(new CommonDialog.OnCompletedListener() {
                    @Override
                    public void onSure() {

                        // Opens login first, then finishes every tracked activity whose simple
                        // class name is not LoginActivity, so the login screen is left on top.
                        MXRouterManager.getInstance().create("/mx_module_account_system/LoginActivity").navigation(MyActivityManager.getInstance().getCurrentActivity());
                        for (Activity activity : BaseLibManager.getActivities()) {
                            if (!TextUtils.equals(activity.getClass().getSimpleName(), "LoginActivity")) {
                                activity.finish();
                            }
                        }
                    }


                    @Override
                    public void onCancel() {

                    }


                });

                // The current activity is cast to NetworkConnectStateListenerActivity, so it must
                // be one. When it is null or showing, preferences are cleared at once; a null
                // activity then returns with no dialog. When it is in the background, both the
                // clearing and the dialog wait for its next resume.
                if (null == ((NetworkConnectStateListenerActivity) MyActivityManager.getInstance().getCurrentActivity()) || ((NetworkConnectStateListenerActivity) MyActivityManager.getInstance().getCurrentActivity()).mIsActivityShowing) {
                    SharedPreferencesHelper.getInstance().removeall();
                    NetworkConnectStateListenerActivity mActivity = (NetworkConnectStateListenerActivity) MyActivityManager.getInstance().getCurrentActivity();
                    if (null == mActivity) {
                        return;
                    }
                    FragmentManager manager = mActivity.getSupportFragmentManager();
                    if (manager != null) {
                        // The fragment's toString serves as its tag.
                        fragment.show(manager, fragment.toString());
                    }
                } else {
                    // Activity is in the background: show the dialog once it resumes
                    CommonDialog finalFragment = fragment;
                    ((NetworkConnectStateListenerActivity) MyActivityManager.getInstance().getCurrentActivity()).setIActivityResumeListener(new IActivityResumeListener() {
                        @Override
                        public void onResume() {
                            // Clearing happens only on resume, so the stored session stays in
                            // place while the app remains in the background.
                            SharedPreferencesHelper.getInstance().removeall();
                            NetworkConnectStateListenerActivity mActivity = (NetworkConnectStateListenerActivity) MyActivityManager.getInstance().getCurrentActivity();
                            if (null == mActivity) {
                                return;
                            }
                            FragmentManager manager = mActivity.getSupportFragmentManager();
                            if (manager != null) {
                                // The listener is released only after a successful show, so the
                                // dialog appears once; if no manager is found, the listener stays
                                // registered and tries again on the next resume.
                                finalFragment.show(manager, finalFragment.toString());
                                ((NetworkConnectStateListenerActivity) mActivity).releaseIActivityResumeListener();
                            }
                        }
                    });
                }

            }
        }

    }


    /**
     * Builds a launcher intent aimed at a fixed main activity class and wraps it in a
     * PendingIntent created from the current activity. It returns null when no activity is
     * current.
     */
    public PendingIntent getDefalutIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName componentName = new ComponentName(BaseApplication.getInstance(), "com.belderix.philips.water.health.MainActivity");
        intent.setComponent(componentName);
        // NEW_TASK lets the activity start from a notification, outside any existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        if (null != currentActivity) {
            // Request code 0 with no flags means later calls with an equal intent get back the
            // same PendingIntent.
            return PendingIntent.getActivity(currentActivity, 0, intent, 0);
        }

        return null;
    }
}
