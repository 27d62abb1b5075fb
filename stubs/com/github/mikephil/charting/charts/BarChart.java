// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts): a bar chart drawn on a plain View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** Each entry is a bar from the value 0 (or the axis bottom) up to its y, barWidth x units wide. */
public class BarChart extends Chart<BarData> {

    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A grey bar over the full height behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    protected float getXPadding() {
        // Pads the x range by half a bar on each side whatever the settings, which the library
        // does only after setFitBars(true); without that, the library spans just the entries' x
        // values.
        return mData == null ? 0f : mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(mAxisLeft.getAxisMinimum(), Math.min(0f, mAxisLeft.getAxisMaximum()));
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            List<BarEntry> entries = set.getValues();
            int count = visibleCount(entries.size());
            for (int i = 0; i < count; i++) {
                BarEntry e = entries.get(i);
                float left = toPixelX(e.getX() - half), right = toPixelX(e.getX() + half);
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, c.top, right, c.bottom, mPaint);
                }
                float top = toPixelY(Math.max(e.getY(), base)), bottom = toPixelY(Math.min(e.getY(), base));
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.max(top, c.top), right, Math.min(bottom, c.bottom), mPaint);
                if (set.isDrawValuesEnabled()) drawValue(canvas, set, s, e, (left + right) / 2f, top);
            }
        }
    }
}
