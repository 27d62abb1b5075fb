// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data): a list of entries with its drawing style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private List<T> mValues;
    private final List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor = Color.BLACK;
    /** In dp. */
    private float mValueTextSize = 9f;
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private IValueFormatter mValueFormatter;

    /**
     * The label argument is ignored here. MPAndroidChart stores it and returns it from getLabel.
     */
    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    /** The first colour. */
    public int getColor() {
        return mColors.get(0);
    }

    /** The colour of entry {@code index}; the colours repeat when there are fewer of them. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
        // An empty call leaves black as the only colour in this stub. MPAndroidChart keeps the
        // colour list empty in that case.
        if (mColors.isEmpty()) mColors.add(Color.BLACK);
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
