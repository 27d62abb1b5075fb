package com.belderix.logcat.crash_interceptor.activity_killer;

/**
 * Android 7 (API 24 and 25): a launch message carries the ActivityClientRecord, whose "token"
 * names the activity; the other lifecycle messages carry the token itself.
 */
public class MxActivityKiller_V24_V25 extends MxActivityKiller_V26 {

    @Override
    protected String tokenField() {
        return "token";
    }
}
