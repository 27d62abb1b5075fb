package com.belderix.mx_lib_base.widget;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Movement method that lets the clickable spans of a text view react to taps.
 */
public class RTEditorMovementMethod extends LinkMovementMethod {

    private static RTEditorMovementMethod sInstance;

    /**
     * Created on first use and then shared by every text view that sets it.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new RTEditorMovementMethod();
        }
        return sInstance;
    }
}
