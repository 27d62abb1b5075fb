// Stand-in for IndicatorSeekBar (com.warkiz.widget) Indicator: the view above the thumb that shows the value.
package com.warkiz.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Its content is the layout named by the bar's app:isb_indicator_content_layout attribute (the text
 * goes into its view with id isb_progress, or its first TextView), else a plain TextView.
 */
public class Indicator {

    private final View contentView;
    private final TextView textView;
    private OnIndicatorTextChangeListener listener;

    Indicator(Context context, int contentLayout) {
        if (contentLayout != 0) {
            contentView = LayoutInflater.from(context).inflate(contentLayout, null, false);
            int textId = context.getResources().getIdentifier("isb_progress", "id", context.getPackageName());
            View text = textId == 0 ? null : contentView.findViewById(textId);
            textView = text instanceof TextView ? (TextView) text : firstTextView(contentView);
        } else {
            TextView plain = new TextView(context);
            plain.setGravity(Gravity.CENTER);
            contentView = plain;
            textView = plain;
        }
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public View getContentView() {
        return contentView;
    }

    public void setIndicatorTextFormatListener(OnIndicatorTextChangeListener listener) {
        this.listener = listener;
    }

    void show(String text, int progress) {
        if (listener != null) text = listener.onIndicatorTextChange(text, contentView, progress);
        if (textView != null) textView.setText(text);
    }
}
