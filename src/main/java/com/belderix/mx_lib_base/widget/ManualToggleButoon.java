/*
 * A ToggleButton whose toggle() does nothing, so taps never flip its checked state; the state
 * changes only through setChecked.
 */
package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class ManualToggleButoon extends ToggleButton {

    public ManualToggleButoon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ManualToggleButoon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManualToggleButoon(Context context) {
        super(context);
    }

    @Override
    public void toggle() {

    }
}
