// Stand-in for Umeng social (com.umeng.socialize.handler) UMTwitterReceiver: takes Twitter's share-result broadcast (no Twitter SDK here, so it only logs it).
package com.umeng.socialize.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMTwitterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("UMTwitterReceiver", "share result: " + (intent == null ? null : intent.getAction()));
    }
}
