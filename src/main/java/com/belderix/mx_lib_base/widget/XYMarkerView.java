package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.belderix.mx_lib_base.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * The value bubble shown above a touched point of the consumption charts.
 */
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    /**
     * At most two decimals and no trailing zeros, so 12.5 shows as 12.5 and 3.456 as 3.46.
     */
    private final DecimalFormat format = new DecimalFormat("###.##");

    public XYMarkerView(Context context) {
        super(context, R.layout.mx_lib_base_xy_marker_view);
        tvContent = findViewById(R.id.xy_marker_content);
    }

    /**
     * @param color the bubble's colour (a colour value, not a resource)
     */
    public void setBackColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // Corners of 8 dp, converted to pixels.
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        tvContent.setBackground(background);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(format.format(e.getY()));
        // The text is set before super, so the marker is measured with the new value.
        super.refreshContent(e, highlight);
    }
}
