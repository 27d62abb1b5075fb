// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts): a plain View that draws axes, grid, data and a touch marker.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its data across the whole width: the left axis gives the value range (y), the x axis the
 * entries' x range. It never zooms or scrolls; a touch picks the nearest entry and shows the marker.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    /**
     * onDraw never draws this description or the legend, while the library draws both when they
     * are enabled.
     */
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    private IMarker mMarker;
    private boolean mTouchEnabled = true;
    private boolean mDrawGridBackground;
    private boolean mPinchZoom;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    /** Extra room around the drawing area, in dp. */
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    /** Share of the x range drawn so far by animateX. */
    protected float mPhaseX = 1f;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** Reads the data's range again after its entries changed. */
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Zoom switches: kept and reported, though this chart always shows all its data. */
    public void setPinchZoom(boolean enabled) {
        // These zoom switches are only stored: this chart has no pinch, drag or double-tap zoom
        // and no panning, unlike the library, where these switches turn such gestures on.
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /** In dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public float getExtraBottomOffset() {
        return mExtraBottom;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset;
    }

    /** Draws the data from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Room to leave on each side of the x range, in x units. */
    protected float getXPadding() {
        return 0f;
    }

    /** Draws the data sets inside mViewPortHandler's content rect. */
    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return c.left + (x - mXAxis.getAxisMinimum()) / range * c.width();
    }

    protected float toPixelY(float y) {
        RectF c = mViewPortHandler.getContentRect();
        float range = mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum();
        return c.bottom - (y - mAxisLeft.getAxisMinimum()) / range * c.height();
    }

    /** How many entries of a set of {@code count} are shown at the current animation phase. */
    protected int visibleCount(int count) {
        return mPhaseX >= 1f ? count : (int) Math.ceil(count * mPhaseX);
    }

    protected void drawValue(Canvas canvas, DataSet<?> set, int setIndex, Entry e, float px, float py) {
        IValueFormatter formatter = set.getValueFormatter();
        String text = formatter != null
                ? formatter.getFormattedValue(e.getY(), e, setIndex, mViewPortHandler)
                : new DecimalFormat("#0.#").format(e.getY());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(set.getValueTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, px, py - 4 * mDensity, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(12 * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        // The right axis gets the same range as the left one, and toPixelY maps every set by the
        // left axis, so a set's axis dependency has no effect here; the library ranges each axis
        // over its own sets.
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mXAxis.calculate(mData.getXMin() - getXPadding(), mData.getXMax() + getXPadding());
        List<Float> yValues = yLabelValues();
        List<Float> xValues = xLabelValues();

        RectF c = mViewPortHandler.getContentRect();
        // The content area starts from the view padding and the extra offsets alone, while the
        // library also keeps a minimum offset of 15 dp around it.
        c.set(getPaddingLeft() + mExtraLeft * mDensity, getPaddingTop() + mExtraTop * mDensity,
                getWidth() - getPaddingRight() - mExtraRight * mDensity,
                getHeight() - getPaddingBottom() - mExtraBottom * mDensity);
        if (showsLabels(mAxisLeft)) c.left += maxLabelWidth(mAxisLeft, yValues) + 6 * mDensity;
        if (showsLabels(mAxisRight)) c.right -= maxLabelWidth(mAxisRight, yValues) + 6 * mDensity;
        float xLabelHeight = showsLabels(mXAxis) ? xLabelHeight(xValues) + 6 * mDensity : 0f;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            c.top += xLabelHeight;
        }
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            c.bottom -= xLabelHeight;
        }
        if (c.width() <= 0 || c.height() <= 0) return;

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, yValues, true);
        drawYAxis(canvas, mAxisRight, yValues, false);
        drawXAxis(canvas, xValues);
        drawData(canvas);
        drawHighlight(canvas);
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void styleLabels(AxisBase axis) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(axis.getTextSize() * mDensity);
    }

    private float maxLabelWidth(AxisBase axis, List<Float> values) {
        styleLabels(axis);
        float max = 0f;
        for (float v : values) max = Math.max(max, mPaint.measureText(axis.getFormattedLabel(v)));
        return max;
    }

    /** Height of the x labels once turned by the rotation angle. */
    private float xLabelHeight(List<Float> values) {
        styleLabels(mXAxis);
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float lineHeight = mPaint.getFontSpacing();
        float max = lineHeight;
        for (float v : values) {
            float w = mPaint.measureText(mXAxis.getFormattedLabel(v));
            max = Math.max(max, (float) (Math.abs(w * Math.sin(angle)) + Math.abs(lineHeight * Math.cos(angle))));
        }
        return max;
    }

    /** labelCount values spread evenly over the left axis range. */
    private List<Float> yLabelValues() {
        // The labels are always spread evenly from the axis minimum to its maximum, which the
        // library does only when the label count is forced; otherwise it picks rounded intervals.
        List<Float> values = new ArrayList<>();
        int n = mAxisLeft.getLabelCount();
        float min = mAxisLeft.getAxisMinimum(), max = mAxisLeft.getAxisMaximum();
        for (int i = 0; i < n; i++) values.add(min + (max - min) * i / (n - 1));
        return values;
    }

    /**
     * Forced: labelCount positions spread evenly over the entries' x range. Otherwise: steps of a
     * round size (1, 2, 5 times a power of ten) that give at most labelCount labels. Labels never
     * fall outside the entries' x range.
     */
    private List<Float> xLabelValues() {
        List<Float> values = new ArrayList<>();
        float min = mData.getXMin(), max = mData.getXMax();
        int n = mXAxis.getLabelCount();
        if (max <= min) {
            values.add(min);
            return values;
        }
        if (mXAxis.isForceLabelsEnabled()) {
            for (int i = 0; i < n; i++) values.add(min + (max - min) * i / (n - 1));
            return values;
        }
        double raw = (max - min) / (double) (n - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude;
        for (double m : new double[]{1, 2, 5, 10}) {
            step = m * magnitude;
            if (step >= raw - 1e-6) break;
        }
        for (double v = Math.ceil(min / step) * step; v <= max + 1e-6; v += step) values.add((float) v);
        return values;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> values, boolean left) {
        if (!axis.isEnabled()) return;
        RectF c = mViewPortHandler.getContentRect();
        float x = left ? c.left : c.right;
        // Only the left axis draws grid lines here, while the library also draws the right axis's
        // grid when that axis has it enabled.
        if (left && axis.isDrawGridLinesEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(axis.getGridColor());
            mPaint.setStrokeWidth(mDensity);
            mPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : values) canvas.drawLine(c.left, toPixelY(v), c.right, toPixelY(v), mPaint);
            mPaint.setPathEffect(null);
        }
        if (left && axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0 && axis.getAxisMaximum() >= 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
            mPaint.setStrokeWidth(mDensity);
            canvas.drawLine(c.left, toPixelY(0), c.right, toPixelY(0), mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(axis.getAxisLineWidth() * mDensity);
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
        }
        if (showsLabels(axis)) {
            styleLabels(axis);
            mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float textX = left ? x - 4 * mDensity : x + 4 * mDensity;
            for (float v : values) {
                canvas.drawText(axis.getFormattedLabel(v), textX, toPixelY(v) + mPaint.getTextSize() / 3, mPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, List<Float> values) {
        if (!mXAxis.isEnabled()) return;
        RectF c = mViewPortHandler.getContentRect();
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float y = top ? c.top : c.bottom;
        if (mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setStrokeWidth(mDensity);
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : values) canvas.drawLine(toPixelX(v), c.top, toPixelX(v), c.bottom, mPaint);
            mPaint.setPathEffect(null);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(mXAxis.getAxisLineWidth() * mDensity);
            canvas.drawLine(c.left, y, c.right, y, mPaint);
        }
        if (!showsLabels(mXAxis)) return;
        styleLabels(mXAxis);
        float angle = mXAxis.getLabelRotationAngle();
        Rect bounds = new Rect();
        for (float v : values) {
            String label = mXAxis.getFormattedLabel(v);
            mPaint.getTextBounds(label, 0, label.length(), bounds);
            float px = toPixelX(v);
            float py = top ? y - 4 * mDensity : y + 4 * mDensity + bounds.height();
            int save = canvas.save();
            if (angle != 0f) {
                mPaint.setTextAlign(angle > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.rotate(angle, px, y + 4 * mDensity);
                py = y + 4 * mDensity + bounds.height() / 2f;
            } else {
                mPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(label, px, py, mPaint);
            canvas.restoreToCount(save);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlightEntry == null) return;
        float px = toPixelX(mHighlightEntry.getX());
        float py = toPixelY(mHighlightEntry.getY());
        RectF c = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.rgb(255, 187, 115));
        mPaint.setStrokeWidth(mDensity);
        // Every chart type gets a full-height line at the picked x, while the library's bar chart
        // shades the picked bar instead.
        canvas.drawLine(px, c.top, px, c.bottom, mPaint);
        if (mMarker != null) {
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            mMarker.draw(canvas, px, py);
        }
    }

    /** Picks the entry nearest to the touch along x, among the sets that allow highlighting. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        // Each down or move picks the nearest entry however far away it lies, and nothing clears
        // the highlight; in the library, tapping the highlighted value again clears it, and a tap
        // far from every value picks none.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
        float best = Float.MAX_VALUE;
        mHighlight = null;
        mHighlightEntry = null;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getValues()) {
                float distance = Math.abs(toPixelX(e.getX()) - event.getX());
                if (distance < best) {
                    best = distance;
                    mHighlight = new Highlight(e.getX(), e.getY(), i);
                    mHighlightEntry = e;
                }
            }
        }
        invalidate();
        return true;
    }
}
