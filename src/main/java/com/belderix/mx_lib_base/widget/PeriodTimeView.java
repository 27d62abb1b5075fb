package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 24 hours of a day as a row of cells; the chosen hours (0-23) are filled.
 */
public class PeriodTimeView extends View {

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> choices = new ArrayList<>();

    public PeriodTimeView(Context context) {
        this(context, null);
    }

    public PeriodTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(0xFFFF8A00);
        offPaint.setColor(Color.LTGRAY);
    }

    /**
     * The hours are copied, so later changes to the caller's list don't show. Values outside 0-23
     * are kept but never drawn.
     */
    public void setChoices(List<Integer> hours) {
        choices.clear();
        choices.addAll(hours);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a view 480 px wide gives 20 px cells, and the 1 px inset on each side
        // leaves a 2 px gap between them.
        float cell = getWidth() / 24f;
        for (int hour = 0; hour < 24; hour++) {
            canvas.drawRect(hour * cell + 1, 0, (hour + 1) * cell - 1, getHeight(),
                    choices.contains(hour) ? onPaint : offPaint);
        }
    }
}
