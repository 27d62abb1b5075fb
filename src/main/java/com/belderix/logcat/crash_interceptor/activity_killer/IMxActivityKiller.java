/*
 * Callbacks that finish an activity, given the launch, resume, pause or stop message that threw.
 */
package com.belderix.logcat.crash_interceptor.activity_killer;

import android.os.Message;

public interface IMxActivityKiller {

    void finishLaunchActivity(Message message);

    void finishResumeActivity(Message message);

    void finishPauseActivity(Message message);

    void finishStopActivity(Message message);

}
