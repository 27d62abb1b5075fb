package com.belderix.logcat.crash_interceptor.activity_killer;

import android.app.Activity;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android 8 and later: a lifecycle message carries a ClientTransaction whose activity token names
 * the activity; the activity manager is asked to finish it.
 */
public class MxActivityKiller_V26 implements IMxActivityKiller {

    @Override
    public void finishLaunchActivity(Message message) {
        finish(tokenOf(message.obj, tokenField()));
    }

    @Override
    public void finishResumeActivity(Message message) {
        finishLaunchActivity(message);
    }

    @Override
    public void finishPauseActivity(Message message) {
        finishLaunchActivity(message);
    }

    @Override
    public void finishStopActivity(Message message) {
        finishLaunchActivity(message);
    }

    /** The field of the message's object that holds the activity's token. */
    protected String tokenField() {
        return "mActivityToken";
    }

    /** The named IBinder field of the message's object (or the object itself when it is the token). */
    static IBinder tokenOf(Object obj, String field) {
        if (obj instanceof IBinder) {
            return (IBinder) obj;
        }
        try {
            Field f = obj.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (IBinder) f.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** ActivityManager's service (or the older ActivityManagerNative default) finishes the token's activity. */
    static void finish(IBinder token) {
        if (token == null) {
            return;
        }
        try {
            Object service;
            try {
                service = Class.forName("android.app.ActivityManager").getDeclaredMethod("getService").invoke(null);
            } catch (NoSuchMethodException e) {
                service = Class.forName("android.app.ActivityManagerNative").getDeclaredMethod("getDefault").invoke(null);
            }
            for (Method m : service.getClass().getMethods()) {
                if (m.getName().equals("finishActivity") && m.getParameterTypes().length == 4) {
                    Object last = m.getParameterTypes()[3] == boolean.class ? (Object) false : (Object) 0;
                    m.invoke(service, token, Activity.RESULT_CANCELED, null, last);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
