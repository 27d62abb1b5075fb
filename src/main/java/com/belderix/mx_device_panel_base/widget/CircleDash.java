/*
 * Draws a square gauge: a filled inner circle crossed by dashed horizontal lines, a fixed "38%"
 * label, a ring of 100 ticks and a coloured overlay of progressDash ticks. onMeasure fixes the
 * side to the smaller measured dimension and derives radius, which every draw step uses. onDraw
 * runs the steps in order without saving the canvas, so the translation and rotations left by the
 * ring loop carry into the progress loop. setProgressDash changes the highlighted tick count and
 * requests a redraw.
 */
package com.belderix.mx_device_panel_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belderix.mx_device_panel_base.R;

public class CircleDash extends View {

    private Paint outCircleDashPaint;
    private Paint circlePaint;
    private Paint linePaint;
    private Paint proPaint;

    /**
     * Both are set in onMeasure; radius is half of len.
     */
    private int radius;
    private int len;

    /**
     * Number of highlighted ticks out of 100, each covering 3.6°, so 60 spans 216°; counts above
     * 100 draw over earlier ticks again.
     */
    private int progressDash=60;

    /**
     * This constructor also runs init(), so the paints are ready before onDraw.
     */
    public CircleDash(Context con) {
        super(con);
        init();
    }

    public CircleDash(Context con, @Nullable AttributeSet set) {
        super(con, set);
        init();
    }

    public CircleDash(Context con, @Nullable AttributeSet set, int style) {
        super(con, set, style);
        init();
    }

    private void drawDashLine(Canvas canvas) {
        // Draws 21 lines at 20 px spacing, from len/2-200 to len/2+200, inset 150 px on each side.
        for (int i = -10; i <= 10; i++) {
            canvas.drawLine(150, len / 2+i*20, len-150, len / 2+i*20, linePaint);
        }
    }



    /**
     * 画外部整圆刻度
     *
     * @param canvas
     */
    private void drawDashOutCicle(Canvas canvas) {
        // Moves the origin to the centre and leaves it there for drawDashProgressCicle.
        canvas.translate(radius, radius);
        // Pre-rotates back one step so the first loop pass draws at 0°, a tick pointing straight
        // down.
        canvas.rotate(-3.6f);
        //按无进度计算，总共会画100次
        for (int i = 1; i <= 100; i++) {
                outCircleDashPaint.setColor(getResources().getColor(R.color.trans_blue));
            canvas.rotate(3.6f);
            canvas.drawLine(0, radius - 20, 0, radius - 60, outCircleDashPaint);
        }
    }

    /**
     * 画外部刻度进度圆
     *
     * @param canvas
     */
    private void drawDashProgressCicle(Canvas canvas) {
        // A no-op translate; the ring loop left the canvas at 356.4°, so after this -3.6 the first
        // highlighted tick lands on 356.4°, and each later one steps 3.6° on.
        canvas.translate(0, 0);
        canvas.rotate(-3.6f);
        for (int i = 1; i <= progressDash; i++) {
                outCircleDashPaint.setColor(getResources().getColor(R.color.color_649c));
            canvas.rotate(3.6f);
            canvas.drawLine(0, radius - 20, 0, radius - 60, outCircleDashPaint);
        }
    }

    /**
     * 画中间的实心圆
     *
     * @param canvas
     */
    private void drawInnerCircle(Canvas canvas) {
        // For len 600, radius is 300 and the filled circle has radius 150.
        canvas.drawCircle(len / 2, len / 2, radius - 150, circlePaint);
    }

    /**
     * 画中间的进度
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        Rect rect = new Rect();
        // The label is fixed and does not follow progressDash.
        String progress = "38%";
        proPaint.getTextBounds(progress, 0, progress.length(), rect);
        // Adds half the text height to the centre so the baseline centres the text vertically.
        int textY = len / 2 + rect.height() / 2;
        canvas.drawText(progress, len / 2, textY, proPaint);
    }


    private void init() {
        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        outCircleDashPaint = new Paint();
        outCircleDashPaint.setStrokeWidth(5);
        outCircleDashPaint.setAntiAlias(true);
        outCircleDashPaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.trans_blue));
        circlePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.white));
        linePaint.setStrokeWidth(5);
        // 14 px dashes with 14 px gaps.
        DashPathEffect effect = new DashPathEffect(new float[]{14, 14}, 0);
        linePaint.setPathEffect(effect);


        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        proPaint.setColor(getResources().getColor(R.color.color_649c));
        proPaint.setTextSize(130);
        proPaint.setTextAlign(Paint.Align.CENTER);

    }

    /**
     * 更新画的进度
     *
     * @param mProgressDash
     */
    public void setProgressDash(int mProgressDash) {
          progressDash=mProgressDash;
          // Triggers onDraw so the new tick count is drawn.
          invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: later steps paint over earlier ones, and the ring steps change the canvas
        // transform.
        drawInnerCircle(canvas);
        drawDashLine(canvas);
        drawProgress(canvas);
        drawDashOutCicle(canvas);
        drawDashProgressCicle(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses sizes only, ignoring spec modes; e.g. 1080×800 gives len 800 and radius 400.
        len = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(len, len);
        radius = len / 2;

    }
}
