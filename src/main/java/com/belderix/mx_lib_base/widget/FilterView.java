/*
 * A compound view showing an item's remaining life as a coloured percentage and a progress bar,
 * with reset and buy buttons. Callers configure it through chained setters that return the view.
 * setProgress picks the colour from the device tag's thresholds and the heater flag as they stand
 * when it runs. So setDeviceTag and setColor must come before setProgress to take effect. The
 * value 255 is handled specially: it greys the reset button and hides the percentage text.
 */
package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_utils.util.SizeUtils;

public class FilterView extends RelativeLayout {

    private Context context;
    private TextView tvName;
    private TextView tvLife;
    private TextView tvReset;
    private TextView tvBuy;
    private MyProgressView progressBar;
    private int deviceTag;
    /**
     * The progress colour last chosen by setProgress or resetEnable, reused for the text and the
     * bar.
     */
    private int color_2;
    /**
     * When true, the middle band gets its own colour. When false, it shares the high band's
     * colour.
     */
    private boolean isLimitMidEnable = true;
    private boolean isHeater;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.global_filter, this, true);
        tvName = findViewById(R.id.tv_name);
        tvLife = findViewById(R.id.tv_filter_left);
        tvReset = findViewById(R.id.tv_reset);
        tvBuy = findViewById(R.id.tv_buy);
        progressBar = findViewById(R.id.progress_bar);
        // Both backgrounds are cast to GradientDrawable, so the layout must give these buttons
        // shape backgrounds. They start with a fixed stroke colour until setColor replaces it.
        GradientDrawable drawableReset = (GradientDrawable) tvReset.getBackground();
        drawableReset.setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.radio_btn_checked_text));
        GradientDrawable drawableBy = (GradientDrawable) tvBuy.getBackground();
        drawableBy.setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.radio_btn_checked_text));
    }

    public FilterView setName(String name) {
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        return this;
    }

    public FilterView isLimitMidEnable(boolean limitMidEnable) {
        isLimitMidEnable = limitMidEnable;
        return this;
    }

    /**
     * Bands for tag 7 (limit 2, mid 8): 50 gets the main or heater colour; 5 gets the second
     * colour, or the main one if the middle band is off; 2 gets the third colour. Values above
     * 100, including 255, get the grey line colour.
     */
    public FilterView setProgress(int progress, String surplus, boolean... showText) {
        if (progress < 0) progress = 0;
        // Any value other than 255 re-enables reset but does not restore the colours greyed out
        // earlier.
        if (255 == progress) {
            reSetBtnGray();
        } else {
            tvReset.setEnabled(true);
        }
        if (progress > getLimitMid() && progress <= 100) {
            if (isHeater) {
                color_2 = getResources().getColor(R.color.heater_main_color);
            } else {
                color_2 = getResources().getColor(R.color.color_649c);
            }
        } else if (progress > getLimit() && progress <= getLimitMid()) {
            if (isLimitMidEnable) {
                color_2 = getResources().getColor(R.color.filter_progress_second);
            } else {
                if (isHeater) {
                    color_2 = getResources().getColor(R.color.heater_main_color);
                } else {
                    color_2 = getResources().getColor(R.color.color_649c);
                }
            }
        } else if (progress <= getLimit() && progress >= 0) {
            color_2 = getResources().getColor(R.color.filter_progress_third);
        } else {
            color_2 = getResources().getColor(R.color.user_line);
        }
        // Only an explicit false first flag blanks the text. Omitted or true shows the prefix
        // followed by a value such as "37%".
        if (null != showText && showText.length > 0 && !showText[0]) {
            tvLife.setText("");
        } else {
            tvLife.setTextColor(color_2);
            tvLife.setText(surplus + progress + "%");
        }
        // Zero draws the bar in grey even though the text keeps the low-band colour.
        if (0 == progress) {
            progressBar.setProgress(progress, getResources().getColor(R.color.user_line));
        } else {
            progressBar.setProgress(progress, color_2);
        }
        return this;
    }

    public FilterView setProgress(int progress, boolean... showText) {
        return setProgress(progress, getContext().getString(R.string.surplus), showText);
    }

    // 按设备类型返回最低档的剩余百分比阈值
    public int getLimit() {
        // Unlisted tags, including the default 0, give 1. Tags 6 and 10 land here although
        // getLimitMid lists them.
        if (1 == deviceTag) {
            return 4;
        } else if (2 == deviceTag) {
            return 2;
        } else if (5 == deviceTag) {
            return 2;
        } else if (7 == deviceTag) {
            return 2;
        } else if (8 == deviceTag) {
            return 1;
        } else if (9 == deviceTag) {
            return 2;
        } else return 1;

    }

    // 按设备类型返回中间档的剩余百分比阈值
    public int getLimitMid() {
        // Unlisted tags return 1, the same as getLimit's default, so their middle band is empty: 0
        // and 1 are the low band and 2 to 100 the high band. Tag 8 (limit 1, mid 3) puts 2 and 3
        // in the middle band.
        if (1 == deviceTag) {
            return 10;
        } else if (2 == deviceTag) {
            return 10;
        } else if (5 == deviceTag) {
            return 10;
        } else if (6 == deviceTag) {
            return 10;
        } else if (7 == deviceTag) {
            return 8;
        } else if (8 == deviceTag) {
            return 3;
        } else if (9 == deviceTag) {
            return 8;
        } else if (10 == deviceTag) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * The heater flag only affects later setProgress calls. Text and strokes change at once, but
     * the bar and the chosen progress colour wait for the next setProgress.
     */
    public FilterView setColor(int color, boolean isHeater) {
        this.isHeater = isHeater;
        tvLife.setTextColor(color);
        tvReset.setTextColor(color);
        tvBuy.setTextColor(color);
        GradientDrawable drawableReset = (GradientDrawable) tvReset.getBackground();
        drawableReset.setStroke(SizeUtils.dp2px(getContext(), 1), color);
        GradientDrawable drawableBy = (GradientDrawable) tvBuy.getBackground();
        drawableBy.setStroke(SizeUtils.dp2px(getContext(), 1), color);
        return this;
    }

    public FilterView buyShow(boolean show) {
        tvBuy.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Enabling restores a fixed colour, not the one given to setColor. The progress colour set
     * here is replaced by the next setProgress.
     */
    public FilterView resetEnable(boolean enable) {
        if (!enable) {
            tvReset.setEnabled(false);
            tvReset.setTextColor(getResources().getColor(R.color.user_line));
            GradientDrawable drawableReset = (GradientDrawable) tvReset.getBackground();
            drawableReset.setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.user_line));
        } else {
            tvReset.setTextColor(getResources().getColor(R.color.color_649c));
            GradientDrawable drawableReset = (GradientDrawable) tvReset.getBackground();
            drawableReset.setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.color_649c));
            color_2 = (getResources().getColor(R.color.color_649c));
            tvReset.setEnabled(true);
        }
        return this;
    }

    public FilterView resetShow(boolean show) {
        // When buy is already hidden, reset is moved to the parent's end, on the name's baseline,
        // with a 20dp right margin. Calling this before buyShow(false), or showing buy again
        // later, does not adjust the position.
        if (show && tvBuy.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, R.id.tv_name);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(getContext(), 20), 0);
            tvReset.setLayoutParams(layoutParams);
        }
        tvReset.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Going online only shows the text again; reset stays disabled and grey until resetEnable or
     * setProgress runs.
     */
    public FilterView onLine(boolean bln) {
        if (!bln) {
            reSetBtnGray();
        } else {
            tvLife.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public FilterView setDeviceTag(int deviceTag) {
        this.deviceTag = deviceTag;
        return this;
    }

    /**
     * Shared by the offline state and progress 255; the buy button is left as it is.
     */
    private void reSetBtnGray() {
        tvReset.setEnabled(false);
        tvLife.setVisibility(View.INVISIBLE);
        tvLife.setTextColor(getResources().getColor(R.color.user_line));
        tvReset.setTextColor(getResources().getColor(R.color.user_line));
        GradientDrawable drawableReset = (GradientDrawable) tvReset.getBackground();
        drawableReset.setStroke(SizeUtils.dp2px(getContext(), 1), getResources().getColor(R.color.user_line));
    }

    public TextView getTvBuy() {
        return tvBuy;
    }

    public TextView getTvReset() {
        return tvReset;
    }
}
