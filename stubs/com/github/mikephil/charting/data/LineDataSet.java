// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data): entries drawn as a line, with optional circles and fill.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    /** In dp. */
    private float mLineWidth = 2.5f;
    /** In dp. */
    private float mCircleRadius = 4f;
    private final List<Integer> mCircleColors = new ArrayList<>();
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    /**
     * Gives dp here; MPAndroidChart returns pixels.
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    /** In dp, kept between 0.2 and 10. */
    public void setLineWidth(float width) {
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    /** In dp, at least 1. */
    public void setCircleRadius(float radius) {
        if (radius >= 1f) mCircleRadius = radius;
    }

    /** The circle colour of entry {@code index}; the colours repeat. */
    public int getCircleColor(int index) {
        return mCircleColors.get(index % mCircleColors.size());
    }

    public void setCircleColors(int... colors) {
        mCircleColors.clear();
        for (int c : colors) mCircleColors.add(c);
        // An empty call adds black here; MPAndroidChart leaves the list empty.
        if (mCircleColors.isEmpty()) mCircleColors.add(Color.BLACK);
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    /** Fills the area under the line with the line colour, faded. */
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }
}
