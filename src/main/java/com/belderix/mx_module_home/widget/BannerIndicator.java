/*
 * Draws one dot per banner, centred as a row, and fills the dot for the pager's current page taken
 * modulo the count. setUpWidthViewPager must run before any dot shows. It stores the count, picks
 * the starting dot and adds a page listener that updates selected and redraws.
 */
package com.belderix.mx_module_home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under the banner pager, one a banner; the pager's page (modulo the count) is drawn
 * filled.
 */
public class BannerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWidthViewPager(ViewPager viewPager, int count) {
        this.count = count;
        selected = count == 0 ? 0 : viewPager.getCurrentItem() % count;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position % BannerIndicator.this.count;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is a quarter of the height and dots sit four radii apart. A 40px-tall, 200px-wide
        // view with 3 dots gives r 10 and step 40, so the first centre is at (200 - 80) / 2 = 60.
        float r = getHeight() / 4f;
        float step = r * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, getHeight() / 2f, r, paint);
        }
    }
}
