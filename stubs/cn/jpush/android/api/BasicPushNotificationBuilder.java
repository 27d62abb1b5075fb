// Stand-in for the JPush client (cn.jpush.android.api) BasicPushNotificationBuilder: the look of JPush notifications (status bar icon).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    /** Drawable resource of the small status bar icon. */
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
        statusBarDrawable = context.getApplicationInfo().icon;
    }
}
