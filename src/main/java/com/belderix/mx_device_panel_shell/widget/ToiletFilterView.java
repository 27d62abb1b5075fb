/*
 * Shows one filter's name, its remaining-percentage text, optional reset and buy buttons and a
 * progress bar, with fluent setters that return the view for chaining. setProgress clamps the
 * percentage and picks a color band: above 5 and up to 100 in one color, 0 to 5 in a warning
 * color, anything else grey. It also posts the bar update to the UI thread. The field color_2 is
 * shared by setProgress, resetEnable and the posted bar update. The posted update reads it when it
 * runs, not when it is queued.
 */
package com.belderix.mx_device_panel_shell.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belderix.mx_device_panel_shell.R;
import com.belderix.mx_lib_base.widget.MyProgressView;
import com.belderix.mx_lib_utils.util.SizeUtils;

public class ToiletFilterView extends RelativeLayout {

    private TextView tvName, tvValue, tvReset, tvBuy;
    private MyProgressView progressBar;
    private Context context;
    /**
     * Holds the most recently chosen band color; the posted progress update reads it at run time,
     * so a resetEnable(true) before that runnable executes changes the bar color too.
     */
    private int color_2;

    /**
     * Boundary between the low band (0 to 5) and the normal band (6 to 100).
     */
    public int getLimitMid() {
        return 5;
    }

    public ToiletFilterView(Context context) {
        this(context, null);
    }

    public ToiletFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * A zero bar is drawn in the grey line color rather than the band color.
     */
    private void applyDefaultProgress(int i) {
        progressBar.setProgress(i, getResources().getColor(R.color.user_line));
    }

    private void applyStoredProgress(int i) {
        progressBar.setProgress(i, color_2);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.toilet_filter, this, true);
        tvName = findViewById(R.id.tv_name);
        tvValue = findViewById(R.id.tv_value);
        tvReset = findViewById(R.id.tv_reset);
        tvBuy = findViewById(R.id.tv_buy);
        progressBar = findViewById(R.id.progress_bar);
    }

    public ToiletFilterView buyShow(boolean show) {
        tvBuy.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public TextView getTvBuy() {
        return tvBuy;
    }

    public TextView getTvReset() {
        return tvReset;
    }

    public TextView getTvValue() {
        return tvValue;
    }

    /**
     * Both branches cast the reset background to GradientDrawable; disabling greys text and 1dp
     * stroke, enabling sets the stroke and also overwrites color_2.
     */
    public ToiletFilterView resetEnable(boolean enable) {
        if (!enable) {
            tvReset.setEnabled(false);
            tvReset.setTextColor(getResources().getColor(R.color.user_line));
            ((GradientDrawable) tvReset.getBackground()).setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.user_line));
        } else {
            ((GradientDrawable) tvReset.getBackground()).setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.color_4E907C));
            color_2 = getResources().getColor(R.color.color_4E907C);
            tvReset.setEnabled(true);
        }
        return this;
    }

    public ToiletFilterView resetShow(boolean show) {
        // With buy hidden, reset is moved to the parent's end on tv_name's baseline with a 20dp
        // end margin, replacing its XML layout params; with buy visible the params stay as
        // inflated.
        if (show && GONE == tvBuy.getVisibility()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.tv_name);
            params.setMargins(0, 0, SizeUtils.dp2px(getContext(), 20), 0);
            tvReset.setLayoutParams(params);
        }
        tvReset.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            tvValue.setVisibility(VISIBLE);
            tvName.setEnabled(true);
            tvBuy.setEnabled(true);
            tvReset.setEnabled(true);
        } else {
            tvValue.setVisibility(INVISIBLE);
            tvName.setEnabled(false);
            tvBuy.setEnabled(false);
            // Order matters: setProgress(0, false) clears the value text but re-enables reset (0
            // is not 255), so reset is disabled after it.
            setProgress(0, false);
            tvReset.setEnabled(false);
        }
        super.setEnabled(enabled);
    }

    public ToiletFilterView setName(String name) {
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        return this;
    }

    /**
     * showValue is optional; omitting it or passing true shows the text, passing false clears it.
     */
    public ToiletFilterView setProgress(int percent, boolean... showValue) {
        if (percent < 0) {
            percent = 0;
        }
        // Every value except 255 re-enables reset; 255 leaves its state untouched.
        if (percent != 255) {
            tvReset.setEnabled(true);
        }
        // Traces: 80 picks the normal color, 3 or 0 the warning color, 255 falls to grey and still
        // shows "255%".
        if (percent > getLimitMid() && percent <= 100) {
            color_2 = getResources().getColor(R.color.color_4E907C);
        } else if (percent <= getLimitMid() && percent >= 0) {
            color_2 = getResources().getColor(R.color.filter_progress_third);
        } else {
            color_2 = getResources().getColor(R.color.user_line);
        }
        if (showValue != null && showValue.length > 0 && !showValue[0]) {
            // a false flag clears the value text
            tvValue.setText("");
        } else {
            tvValue.setTextColor(color_2);
            tvValue.setText(getContext().getString(R.string.surplus) + percent + "%");
        }
        final int progress = percent;
        // post queues the update on the UI thread, so the bar changes after this method returns.
        if (progress == 0) {
            progressBar.post(() -> applyDefaultProgress(progress));
        } else {
            progressBar.post(() -> applyStoredProgress(progress));
        }
        return this;
    }

    public ToiletFilterView setDeviceTag(int specDrawe) {
        return this;
    }
}
