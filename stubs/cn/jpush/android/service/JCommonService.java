// Stand-in for the JPush client (cn.jpush.android.service) JCommonService: the service JPush asks the app to declare; nothing binds to it here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
