/*
 * Draws a dashed 280-degree gauge: a grey track over the whole arc and, on top, a gradient-shaded
 * arc covering progress percent of it. onSizeChanged fixes the square size. onDraw rebuilds the
 * paths, dash effects and shader every frame, then draws the grey track first and the coloured
 * part second. setProgress triggers the redraw.
 */
package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_utils.util.util.DisplayUtils;

public class OilTableLine extends View {
    private DashPathEffect dashPathEffect;
    private SweepGradient mColorShader;
    private RectF mTableRectF;
    private DashPathEffect dashPathEffectGrey;

    private int tableWidth = 0;
    private int progress = 0;

    /**
     * Side of the gauge square: the smaller view dimension minus one stroke width on each side, so
     * a 200dp view gives 150dp.
     */
    float size;
    private Paint mPaint;
    private Paint mPaintOut;
    private Path mPath;
    private Path mPath280;
    //设置渐变效果
    public int[] SWEEP_GRADIENT_COLORS;

    public OilTableLine(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        tableWidth = DisplayUtils.dp2px(context, 25f);
        //init
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mPaintOut = new Paint();
        mPaintOut.setAntiAlias(true);
        mPaintOut.setDither(true);
        mPaintOut.setColor(getResources().getColor(R.color.user_line));

        mPath = new Path();
        mPath280 = new Path();
        // This array is public and read on every onDraw, so replacing it changes the gradient on
        // the next frame.
        SWEEP_GRADIENT_COLORS = new int[]{
                context.getResources().getColor(R.color.d58b33),
                context.getResources().getColor(R.color.yellow),
                context.getResources().getColor(R.color.color_E98300),
                context.getResources().getColor(R.color.color_E98300)
        };
    }

    /**
     * The translate sits outside save/restore, so the tableWidth offset stays on the canvas for
     * the coloured arc drawn afterwards. This method reads dashPathEffectGrey and mTableRectF,
     * which onDraw must create first.
     */
    private void drawOut(Canvas canvas) {
        Log.d("==mTabRecfWidth", mTableRectF.width() + "===" + tableWidth);
        canvas.translate(tableWidth, tableWidth);
        canvas.save();
        canvas.rotate(90, mTableRectF.width() / 2.0f, mTableRectF.height() / 2.0f);
        mPaintOut.setStyle(Paint.Style.STROKE);
        mPaintOut.setStrokeWidth(tableWidth);
        mPaintOut.setPathEffect(dashPathEffectGrey);
        canvas.drawPath(mPath280, mPaintOut);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("==progress", progress + "");
        //进度画笔属性，最好在画布上下文开始标记一个canvas.save(),里面写画笔，画完后添上canvas.restore();标记
        //将表盘矩阵置为由左上角开始的正方形
        mTableRectF = new RectF(0, 0, size, size);//绘制表盘矩阵
        //先重置mPath
        mPath.reset();
        mPath280.reset();

        /*参数一,整个圆的矩阵;参数2,开始的位置(x轴正方向为0度);参数3,多少度*/
        mPath.addArc(mTableRectF, 40, (progress / 100f) * 280f);
        // The canvas adds a 90-degree rotation, so the start at 40 degrees lands at 130 on screen
        // and the full sweep ends at 50, leaving an 80-degree gap centred at the bottom. Progress
        // 50 sweeps 140 degrees.
        mPath280.addArc(mTableRectF, 40, 280f);
        //初始化PathMeasure
        PathMeasure mPathMeasure = new PathMeasure(mPath280, false);
        float pathLength = mPathMeasure.getLength();
        // Each dash is 1/56 of the full arc with a gap one eighth of that, so the 280-degree arc
        // holds about 50 dashes. Both effects are measured on the full arc and start at phase 0,
        // so coloured dashes sit exactly on grey ones.
        float section = pathLength / 56.0f;
        float sectionGrey = pathLength / 56.0f;
        //设置真实展示线的间隔--第二个参数表示两根线(点)之间的间隔
        dashPathEffect = new DashPathEffect(new float[]{section / 1.0f, 1.0f * section / 8}, 0);
        dashPathEffectGrey = new DashPathEffect(new float[]{sectionGrey / 1.0f, 1.0f * sectionGrey / 8}, 0);
        //设置SweepGradient的四个参数
        float cx = size / 2.0f;
        float cy = size / 2.0f;
        //这里设置渐变
        mColorShader = new SweepGradient(cx, cy, SWEEP_GRADIENT_COLORS, null);

        drawOut(canvas);

        Log.d("==mTabRecfWidth", mTableRectF.width() + "");
        canvas.translate(0, 0);
        canvas.save();
        canvas.rotate(90, mTableRectF.width() / 2.0f, mTableRectF.height() / 2.0f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(tableWidth);
        mPaint.setPathEffect(dashPathEffect);
        mPaint.setShader(mColorShader);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = Math.min(w, h) - tableWidth * 2;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        Log.d("==progress", progress + "");
        invalidate();
    }
}
