/*
 * Infers soft-keyboard visibility from layout passes. A global layout listener on the content
 * view's first child compares the window's visible height with the root view's height. It notifies
 * the listener whenever the visible height changes.
 */
package com.belderix.mx_lib_utils.util.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Tells when the soft keyboard shows or hides, from the visible height of the activity's content.
 */
public class KeyboardStateObserver {

    private final View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a visible height reports a state.
     */
    private int usableHeightPrevious;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The activity's content view must already be set, since an empty content frame gives a
        // null child here.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            // Example: with a root of 2400px and 1500px visible, the difference is 900, which is
            // more than 600, so a show is reported.
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (listener != null) {
                // More than a quarter of the screen covered: the keyboard is up.
                if (heightDifference > usableHeightSansKeyboard / 4) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
            // Updated even without a listener, so a listener set later hears only the next height
            // change.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
