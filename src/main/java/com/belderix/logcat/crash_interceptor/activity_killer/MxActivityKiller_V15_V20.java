package com.belderix.logcat.crash_interceptor.activity_killer;

/**
 * Android 4 (API 15 to 20, and older): the messages carry the activity's token as on Android 7.
 */
public class MxActivityKiller_V15_V20 extends MxActivityKiller_V24_V25 {
}
