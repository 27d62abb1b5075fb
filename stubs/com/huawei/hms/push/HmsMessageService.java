// Stand-in for HMS Core push (com.huawei.hms.push): the service that push messages and new tokens are delivered to.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Started with the action {@link #ACTION_MESSAGING_EVENT}: extras "data" (and "title"/"body" for a
 * notification part) become onMessageReceived, an extra "token" becomes onNewToken.
 */
public class HmsMessageService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            if (intent.hasExtra("token")) {
                onNewToken(intent.getStringExtra("token"), intent.getExtras());
            } else {
                String body = intent.getStringExtra("body");
                onMessageReceived(new RemoteMessage(intent.getStringExtra("data"),
                        body == null ? null : new RemoteMessage.Notification(intent.getStringExtra("title"), body)));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
