/*
 * Draws one white, anti-aliased pill shape whose height fills the view and whose corner radius is
 * half that height, so the ends are semicircles. The location setting decides where the pill sits:
 * anchored to the left edge, anchored to the right edge, or centred. rectWidth adds horizontal
 * length beyond the height-wide circle.
 */
package com.belderix.mx_module_home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BannerItemView extends View {

    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    /**
     * Extra length added to the pill; CENTER adds it on both sides, and LEFT and RIGHT add it
     * once.
     */
    private float rectWidth;
    private Paint mPaint;
    private RectF rectF;
    private int location = CENTER;

    public BannerItemView(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        rectF = new RectF();
    }


    public int getLocation() {
        return location;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    /**
     * For example, with width 100, height 10 and rectWidth 5, CENTER gives left 50-5-5=40 and
     * right 50+5+5=60, a 20-pixel pill. Integer division truncates odd widths.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制矩形
        switch (location) {
            // RIGHT pins the pill's left edge at 0 and stretches it height+rectWidth to the right.
            case RIGHT:
                rectF.left = 0;
                rectF.right = getHeight() + rectWidth;
                rectF.top = 0;
                rectF.bottom = getHeight();
                break;
            case CENTER:
                rectF.left = getWidth() / 2 - getHeight() / 2 - rectWidth;
                rectF.right = getWidth() / 2 + getHeight() / 2 + rectWidth;
                rectF.top = 0;
                rectF.bottom = getHeight();
                break;
            // LEFT pins the pill's right edge at the view's width and extends it leftwards by
            // height+rectWidth.
            case LEFT:
                rectF.left = getWidth() - getHeight() - rectWidth;
                rectF.right = getWidth();
                rectF.top = 0;
                rectF.bottom = getHeight();
                break;
        }
        canvas.drawRoundRect(rectF, getHeight() / 2, getHeight() / 2, mPaint);
    }

    public BannerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        rectF = new RectF();
    }

    public BannerItemView(Context context, int location) {
        this(context);
        this.location = location;
    }

    /**
     * Unlike setRectWidth, this does not call invalidate(), so a new location only appears at the
     * next redraw.
     */
    public void setLocation(int location) {
        this.location = location;

    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

}
