// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components): a vertical axis (left or right of the chart).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean mDrawZeroLine;

    /** True pins the bottom of the axis at 0. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) setAxisMinimum(0f);
        else mCustomMin = false;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    /** A line across the chart at value 0. */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }
}
