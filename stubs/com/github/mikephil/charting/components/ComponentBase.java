// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components): on/off switch and text style shared by chart parts.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    /** Text size in dp. */
    protected float mTextSize = 10f;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * Gives dp here; MPAndroidChart returns the size in pixels.
     */
    public float getTextSize() {
        return mTextSize;
    }

    /** In dp, kept between 6 and 24. */
    public void setTextSize(float size) {
        mTextSize = Math.max(6f, Math.min(24f, size));
    }
}
