/*
 * Shows one filter's name, remaining-life text, a reset button, a buy button and a MyProgressView
 * bar, set up through chained setters that each return this. The two-argument constructor inflates
 * the layout and styles the button strokes, so every setter assumes those child views exist.
 * setProgress picks the bar and text colour from the progress value, from limits derived from
 * deviceTag and from the isHeater flag. Call setDeviceTag and setColor before setProgress for
 * their values to take effect. Online state and reset enabling grey or restore single widgets
 * without touching the bar.
 */
package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_utils.util.SizeUtils;

public class FilterViewSuixin extends RelativeLayout {

    private Context context;
    private TextView tvName, tvLife, tvReset, tvBuy;
    private MyProgressView progressBar;
    private int deviceTag;
    /**
     * Last colour chosen for the bar and life text, written by setProgress and by
     * resetEnable(true). The posted bar update reads this field when it runs, not when it is
     * posted, so the latest write before that moment wins.
     */
    private int color_2;
    private boolean isHeater;

    public FilterViewSuixin(Context context) {
        this(context, null);

    }

    /**
     * A progress of 0 is drawn in user_line instead of color_2.
     */
    private void setProgressGray(int progress) {
        progressBar.setProgress(progress, getResources().getColor(R.color.user_line));
    }

    private void applyProgressColor(int progress) {
        progressBar.setProgress(progress, color_2);
    }

    /**
     * Both button backgrounds must be GradientDrawable shapes, because they are cast to give each
     * a 1dp stroke in radio_btn_checked_text.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.global_filter_suixin, this, true);
        tvName = findViewById(R.id.tv_name);
        tvLife = findViewById(R.id.tv_filter_left);
        tvReset = findViewById(R.id.tv_reset);
        tvBuy = findViewById(R.id.tv_buy);
        progressBar = findViewById(R.id.progress_bar);
        ((GradientDrawable) tvReset.getBackground()).setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.radio_btn_checked_text));
        ((GradientDrawable) tvBuy.getBackground()).setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.radio_btn_checked_text));
    }

    /**
     * Offline or exhausted look: greys the name, hides the life text and disables and greys reset,
     * while the buy button keeps its style. Used by onLine(false) and by setProgress(255).
     */
    private void reSetBtnGray() {
        tvName.setTextColor(getResources().getColor(R.color.offline));
        tvReset.setEnabled(false);
        tvLife.setVisibility(INVISIBLE);
        tvLife.setTextColor(getResources().getColor(R.color.user_line));
        tvReset.setTextColor(getResources().getColor(R.color.user_line));
        ((GradientDrawable) tvReset.getBackground()).setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.user_line));
    }

    public FilterViewSuixin buyShow(boolean showable) {
        tvBuy.setVisibility(showable ? VISIBLE : GONE);
        return this;
    }

    /**
     * Lower threshold: at or below it, setProgress uses filter_progress_third, or
     * heater_main_color when deviceTag is 0. Tags 6 and 12 give 5, tag 11 gives 11 and any other
     * tag gives 0.
     */
    public int getLimit() {
        int rtn = 0;

        if (deviceTag == 11) {
            return 11;
        }
        if (deviceTag == 6) {
            return 5;
        }
        if (deviceTag == 12) {
            return 5;
        }

        return rtn;
    }

    /**
     * Returns the same value as getLimit for every tag. Progress above it and up to 100 gets the
     * main colour.
     */
    public int getLimitMid() {
        int rtn = 0;
        Log.d("==progress2", deviceTag + "");
        if (deviceTag == 11) {
            return 11;
        }
        if (deviceTag == 6) {
            return 5;
        }
        if (deviceTag == 12) {
            return 5;
        }

        return rtn;
    }

    public TextView getTvBuy() {
        return tvBuy;
    }

    public TextView getTvReset() {
        return tvReset;
    }

    /**
     * Going online restores the name colour and life visibility but does not re-enable reset;
     * resetEnable(true) or a setProgress other than 255 does that.
     */
    public FilterViewSuixin onLine(boolean isOnline) {
        if (!isOnline) {
            reSetBtnGray();
        } else {
            tvName.setTextColor(getResources().getColor(R.color.dark));
            tvLife.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Disabling greys the reset text and stroke. Enabling restores only the stroke, to color_649c,
     * and leaves the text colour as last set by setColor or the grey.
     */
    public FilterViewSuixin resetEnable(boolean isEnable) {
        if (!isEnable) {
            this.tvReset.setEnabled(false);
            tvReset.setTextColor(getResources().getColor(R.color.user_line));
            ((GradientDrawable) this.tvReset.getBackground()).setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.user_line));
        } else {
            ((GradientDrawable) this.tvReset.getBackground()).setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.color_649c));
            color_2 = getResources().getColor(R.color.color_649c);
            this.tvReset.setEnabled(true);
        }
        return this;
    }

    public FilterViewSuixin resetShow(boolean showable) {
        tvReset.setVisibility(showable ? VISIBLE : GONE);
        return this;
    }

    /**
     * isHeater is only read by the next setProgress, where it swaps color_649c for
     * heater_main_color in the top band.
     */
    public FilterViewSuixin setColor(int color, boolean isheater) {
        this.isHeater = isheater;
        tvLife.setTextColor(color);
        tvReset.setTextColor(color);
        tvBuy.setTextColor(color);
        ((GradientDrawable) this.tvReset.getBackground()).setStroke(SizeUtils.dp2px(getContext(), 1), color);
        ((GradientDrawable) this.tvBuy.getBackground()).setStroke(SizeUtils.dp2px(getContext(), 1), color);
        return this;
    }

    public FilterViewSuixin setDeviceTag(int deviceTag) {
        this.deviceTag = deviceTag;
        return this;
    }

    /**
     * A null or empty name clears the text.
     */
    public FilterViewSuixin setName(String name) {
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        return this;
    }

    /**
     * Worked case: deviceTag 6 gives limits of 5. Then 50 selects color_649c (or the heater colour
     * if isHeater), 3 selects filter_progress_third and 150 selects user_line. Passing false as
     * the optional argument blanks the life text but still updates the bar.
     */
    public FilterViewSuixin setProgress(int progress, boolean... isEnable) {
        if (progress < 0) {
            progress = 0;
        }
        // 255 is a special value: it greys the controls and, since it is above 100, falls through
        // to user_line. Every other value re-enables reset.
        if (progress == 255) {
            reSetBtnGray();
        } else {
            tvReset.setEnabled(true);
        }

        if (progress > getLimitMid() && progress <= 100) {
            Log.d("==progress1", (progress > getLimitMid()) + "");
            if (isHeater) {
                color_2 = getResources().getColor(R.color.heater_main_color);
            } else {
                color_2 = getResources().getColor(R.color.color_649c);
            }
        } else if (progress > getLimit() && progress <= getLimitMid()) {
            Log.d("==progress2", (!((progress <= getLimit()) || (progress
                    > getLimitMid()))) + "" + "==" + getLimit() + "==" + getLimitMid());
            color_2 = getResources().getColor(R.color.filter_progress_second);
        } else if (progress <= getLimit() && progress >= 0) {
            Log.d("==progress3", (!(progress > getLimit() || (progress < 0))) + "");

            if (deviceTag == 0) {
                color_2 = getResources().getColor(R.color.heater_main_color);
            } else {
                color_2 = getResources().getColor(R.color.filter_progress_third);
            }
        } else {
            color_2 = getResources().getColor(R.color.user_line);
        }

        if (isEnable != null && isEnable.length > 0 && !isEnable[0]) {
            tvLife.setText("");
        } else {
            tvLife.setTextColor(color_2);
            tvLife.setText(getContext().getString(R.string.surplus) + progress + "%");
        }

        // The bar update is posted to the bar's UI queue, and the lambda needs an effectively
        // final copy of the clamped value.
        int finalProgress = progress;
        if (progress == 0) {
            progressBar.post(() -> setProgressGray(finalProgress));
        } else {
            progressBar.post(() -> applyProgressColor(finalProgress));
        }
        return this;
    }

    public FilterViewSuixin(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

}
