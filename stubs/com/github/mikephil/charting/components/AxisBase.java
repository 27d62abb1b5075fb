// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components): an axis with its labels, grid and line settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private int mGridColor = Color.GRAY;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private DashPathEffect mGridDash;
    protected boolean mCustomMin;
    protected boolean mCustomMax;
    protected float mAxisMinimum;
    protected float mAxisMaximum;

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label for an axis value: the formatter's text, else the value with up to two decimals. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) return mValueFormatter.getFormattedValue(value, this);
        return new DecimalFormat("#0.##").format(value);
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    /** In dp. */
    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Between 2 and 25 labels. */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    /** With force, exactly that many labels, spread evenly from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    /** Dashed grid lines: dash and gap lengths in dp, and the phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDash;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** A fixed top for the axis instead of the data's largest value. */
    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** A fixed bottom for the axis instead of the data's smallest value. */
    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMinValue() {
        return getAxisMinimum();
    }

    /** The older name of setAxisMinimum. */
    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }

    /** Sets the drawn range: fixed ends stay, the others follow the data (an empty range is widened). */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomMin ? mAxisMinimum : dataMin;
        float max = mCustomMax ? mAxisMaximum : dataMax;
        // A zero range grows at one end only here; MPAndroidChart subtracts 1 from the minimum and
        // adds 1 to the maximum.
        if (max <= min) {
            if (mCustomMax && !mCustomMin) min = max - 1f;
            else max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }
}
