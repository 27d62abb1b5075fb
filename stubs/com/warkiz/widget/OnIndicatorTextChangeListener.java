// Stand-in for IndicatorSeekBar (com.warkiz.widget) OnIndicatorTextChangeListener: rewrites the indicator text.
package com.warkiz.widget;

import android.view.View;

public interface OnIndicatorTextChangeListener {
    /** Gets the text about to be shown and returns the text to show. */
    String onIndicatorTextChange(String text, View contentView, int progress);
}
