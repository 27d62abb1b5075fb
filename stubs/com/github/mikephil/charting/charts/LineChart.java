// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts): a line chart drawn on a plain View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** Each set is a line through its entries, with optional fill below, circles and values. */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            List<Entry> entries = set.getValues();
            int count = visibleCount(entries.size());
            if (count == 0) continue;
            Path line = new Path();
            for (int i = 0; i < count; i++) {
                float px = toPixelX(entries.get(i).getX()), py = toPixelY(entries.get(i).getY());
                if (i == 0) line.moveTo(px, py);
                else line.lineTo(px, py);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill is closed along the bottom of the content area in this stub.
                // MPAndroidChart instead takes the fill line from the set's fill formatter.
                fill.lineTo(toPixelX(entries.get(count - 1).getX()), c.bottom);
                fill.lineTo(toPixelX(entries.get(0).getX()), c.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                // This stub fills with the line's colour and a fixed alpha of 85. MPAndroidChart
                // uses the set's own fill colour and fill alpha.
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(line, mPaint);
            for (int i = 0; i < count; i++) {
                Entry e = entries.get(i);
                float px = toPixelX(e.getX()), py = toPixelY(e.getY());
                float radius = set.getCircleRadius() * mDensity;
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(px, py, radius, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(px, py, radius / 2f, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, s, e, px, py - (set.isDrawCirclesEnabled() ? radius : 0));
                }
            }
        }
    }
}
