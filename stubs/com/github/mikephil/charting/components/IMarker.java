// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components): what a chart shows over a touched entry.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {
    /** Fills the marker with the picked entry before it is drawn. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the point at (posX, posY), in chart pixels. */
    void draw(Canvas canvas, float posX, float posY);
}
