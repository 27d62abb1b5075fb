// Stand-in for IndicatorSeekBar (com.warkiz.widget): a seek bar with a float min/max, tick texts and a value indicator above the thumb.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Steps by 1 from min to max. The indicator above the thumb shows the text format with
 * ${PROGRESS} (the value) or ${TICK_TEXT} (the custom tick text nearest the value) filled in.
 */
public class IndicatorSeekBar extends LinearLayout {

    private final SeekBar seekBar;
    private final Indicator indicator;
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private String[] tickTexts;
    private String indicatorTextFormat = "${PROGRESS}";
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int layout = 0;
        int attr = context.getResources().getIdentifier("isb_indicator_content_layout", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            layout = a.getResourceId(0, 0);
            a.recycle();
        }
        // Only isb_min, isb_max and the indicator content layout are read from the layout here,
        // while the library also reads attributes such as isb_progress and isb_ticks_count, which
        // this stub ignores.
        if (attrs != null) {
            // the range that a layout gives (app:isb_min, app:isb_max)
            min = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "isb_min", min);
            max = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "isb_max", max);
        }
        indicator = new Indicator(context, layout);
        addView(indicator.getContentView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (!fromUser) return;
                // The bar moves only in whole steps of 1 above min, because the inner SeekBar is
                // an int bar; the library's bar can also hold fractional values.
                progress = min + value;
                changed(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
        sync();
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        if (max < min) max = min;
        sync();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = Math.max(max, min);
        sync();
    }

    /** The value rounded to a whole number. */
    public int getProgress() {
        return Math.round(progress);
    }

    /** Kept between min and max. */
    public void setProgress(float progress) {
        this.progress = progress;
        sync();
        changed(false);
    }

    public void customTickTexts(String[] tickTexts) {
        this.tickTexts = tickTexts;
        updateIndicator();
    }

    public String getIndicatorTextFormat() {
        return indicatorTextFormat;
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        updateIndicator();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void sync() {
        progress = Math.max(min, Math.min(max, progress));
        seekBar.setMax(Math.round(max - min));
        seekBar.setProgress(Math.round(progress - min));
        updateIndicator();
    }

    private void changed(boolean fromUser) {
        updateIndicator();
        if (listener != null) listener.onSeeking(new SeekParams(this, getProgress(), fromUser));
    }

    private String tickText() {
        if (tickTexts == null || tickTexts.length == 0) return String.valueOf(getProgress());
        if (tickTexts.length == 1 || max <= min) return tickTexts[0];
        int index = Math.round((progress - min) / (max - min) * (tickTexts.length - 1));
        return tickTexts[index];
    }

    private void updateIndicator() {
        String text = indicatorTextFormat
                .replace("${PROGRESS}", String.valueOf(getProgress()))
                .replace("${TICK_TEXT}", tickText());
        indicator.show(text, getProgress());
        positionIndicator();
    }

    /** Keeps the indicator centred over the thumb. */
    private void positionIndicator() {
        if (seekBar.getWidth() > 0 && max > min) {
            float thumbX = seekBar.getPaddingLeft()
                    + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * (progress - min) / (max - min);
            indicator.getContentView().setTranslationX(thumbX - indicator.getContentView().getWidth() / 2f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        positionIndicator();
    }
}
