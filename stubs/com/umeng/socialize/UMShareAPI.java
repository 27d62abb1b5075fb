// Stand-in for Umeng social (com.umeng.socialize) UMShareAPI: third-party sign-in that answers "app not installed" unless a test sets an answer.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * No platform app or SDK is here: authorizing fails with error 2008 (app not installed) unless a
 * test has put an answer for that platform with {@link #putAuthAnswer}.
 */
public class UMShareAPI {

    static final int ACTION_AUTH = 0;
    static final int ACTION_DELETE = 1;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> answers = new EnumMap<>(SHARE_MEDIA.class);
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** For tests: the user data a platform answers with (null: not installed again). */
    public static synchronized void putAuthAnswer(SHARE_MEDIA platform, Map<String, String> answer) {
        if (answer == null) answers.remove(platform);
        else answers.put(platform, new HashMap<>(answer));
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Answers at once on the calling thread; Umeng answers only after the platform's app
        // returns.
        listener.onStart(platform);
        Map<String, String> answer;
        synchronized (UMShareAPI.class) {
            answer = answers.get(platform);
        }
        if (answer == null) {
            listener.onError(platform, ACTION_AUTH,
                    new Throwable("error code: 2008, message: " + platform + " app is not installed"));
            return;
        }
        authorized.add(platform);
        listener.onComplete(platform, ACTION_AUTH, new HashMap<>(answer));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        authorized.remove(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }
}
