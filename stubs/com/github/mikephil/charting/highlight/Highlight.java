// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.highlight): the entry picked by a touch.
package com.github.mikephil.charting.highlight;

/** The picked entry's values and the index of its data set. */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
