// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data): the data of a line chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
