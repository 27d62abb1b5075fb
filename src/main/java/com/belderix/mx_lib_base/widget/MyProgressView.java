/*
 * Draws a horizontal rounded bar: a fixed-colour track across the view and, over it, a line in the
 * caller's colour covering progress percent of the track. setProgress stores both values and
 * requests a redraw. onMeasure supplies a default of 200dp by 10dp when the parent gives no exact
 * size.
 */
package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belderix.mx_lib_utils.util.SizeUtils;

public class MyProgressView extends View {

    private int width,height;
    private Paint paint = new Paint();
    private int progress;
    private int color;

    public MyProgressView(Context context) {
        this(context,null);
    }
    public MyProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width equals the view height. The 6dp insets at each end leave room for the
        // round caps, which reach half the height past each endpoint (5dp at the default height).
        paint.setStrokeWidth(height);
        paint.setColor(Color.parseColor("#EDEDED"));
        canvas.drawLine(SizeUtils.dp2px(getContext(),6), height/2, width-SizeUtils.dp2px(getContext(),6), height/2, paint);
        // With a width of 212dp and progress 50, the line ends at 6 + 200 × 0.5 = 106dp. Progress
        // is not clamped here.
        paint.setColor(color);
        canvas.drawLine(SizeUtils.dp2px(getContext(),6), height/2, (float) (SizeUtils.dp2px(getContext(),6)+(width-SizeUtils.dp2px(getContext(),6)*2)*0.01*progress),  height/2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMood = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMood == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = SizeUtils.dp2px(getContext(),200);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = SizeUtils.dp2px(getContext(),10);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * postInvalidate lets callers update the bar from a non-UI thread.
     */
    public void setProgress(int progress, int color){
        this.progress = progress;
        this.color = color;
        postInvalidate();
    }
}
