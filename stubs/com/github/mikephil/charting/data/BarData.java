// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data): the data of a bar chart, with the bar width.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    /** In x units: 1 fills the whole step between two bars. */
    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }
}
