package com.belderix.logcat.crash_interceptor.activity_killer;

/**
 * Android 5 and 6 (API 21 to 23): the messages carry the activity's token as on Android 7.
 */
public class MxActivityKiller_V21_V23 extends MxActivityKiller_V24_V25 {
}
