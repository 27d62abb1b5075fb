/*
 * Draws a circular progress indicator entirely on the canvas. It draws a thin full ring in
 * insideColor, an arc in outsideColor whose sweep is progress/maxProgress of a full turn, and the
 * truncated percentage with a unit label centred in the view. The constructor reads styling from
 * the PercentageCircleProgressBar attributes and falls back to resource defaults. setProgress
 * clamps the target and hands it to startAnim, whose ValueAnimator rewrites the progress field on
 * each frame, requests a redraw and reports the value to the listener. onDraw reads that field on
 * each pass, and onDestory resets it and cancels the running animation.
 */
package com.belderix.mx_device_panel_base.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.belderix.mx_device_panel_base.R;
import com.belderix.mx_lib_utils.util.util.DensityUtil;

/**
 * @Description: Android 实现圆环（旋转）百分比进度条
 * 继承自View,完全手绘,可替代ProgressBar
 */
public class CircleProgressBar extends View {

    /**
     * Receives every intermediate value the animation produces, not just the final target, so it
     * fires on each animation frame after a setProgress call.
     */
    public interface OnProgressChangeListsner {
        public void onProgressChange(float progress);
    }

    /**
     * Holds the animator created by the latest setProgress call so that onDestory can cancel it.
     */
    private ValueAnimator mValueAnimator;

    private int outsideColor;

    /**
     * Radius in pixels shared by the background ring and the progress arc; onMeasure also uses it
     * for the wrap-content size.
     */
    private float outsideRadius;

    private int insideColor;

    /**
     * 进度条宽度
     */
    private float progressWidth;

    /**
     * 字体颜色
     */
    private int progressTextColor;

    /**
     * 进度
     */
    private float progress;
    /**
     * Denominator for both the arc sweep and the percentage text; it defaults to 100, and
     * setMaxProgress rejects negative values.
     */
    private int maxProgress;
    /**
     * Recomputed from progress at the start of the text-drawing step in each onDraw pass.
     */
    private String progressText;

    /**
     * 进度值单位
     */
    private String progressTextUnit = "%";
    /**
     * 字体大小
     */
    private float progressTextSize;

    /**
     * 方向
     */
    private int direction;

    /**
     * 画笔绘制提示文本
     */
    private Paint paint;

    private OnProgressChangeListsner mOnProgressChangeListsner;

    /**
     * Reused in onDraw, first for the number's bounds and then overwritten with the unit's bounds.
     */
    private Rect rect;

    public void setOnProgressChangeListsner(OnProgressChangeListsner onProgressChangeListsner) {
        this.mOnProgressChangeListsner = onProgressChangeListsner;
    }

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read through the theme so that values from defStyle apply; each getter
        // below falls back to a resource default when the attribute is absent.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PercentageCircleProgressBar, defStyle, 0);
        outsideColor = typedArray.getColor(R.styleable.PercentageCircleProgressBar_outside_color,
                ContextCompat.getColor(getContext(), R.color.color_E98300));
        outsideRadius = typedArray.getDimension(R.styleable.PercentageCircleProgressBar_outside_radius,
                getResources().getDimension(R.dimen.wid_102_dp));
        insideColor = typedArray.getColor(R.styleable.PercentageCircleProgressBar_inside_color,
                ContextCompat.getColor(getContext(), R.color.color_50E98300));
        progressTextColor = typedArray.getColor(R.styleable.PercentageCircleProgressBar_progress_text_color,
                ContextCompat.getColor(getContext(), R.color.black));
        progressTextSize = typedArray.getDimension(R.styleable.PercentageCircleProgressBar_progress_text_size,
                getResources().getDimension(R.dimen.wid_60_dp));
        progressWidth = typedArray.getDimension(R.styleable.PercentageCircleProgressBar_progress_width,
                getResources().getDimension(R.dimen.wid_6_dp));
        progress = typedArray.getFloat(R.styleable.PercentageCircleProgressBar_progress, 0);
        maxProgress = typedArray.getInt(R.styleable.PercentageCircleProgressBar_max_progress, 100);
        // Defaults to TOP, code 1, so the arc starts at 12 o'clock unless the layout sets another
        // direction.
        direction = typedArray.getInt(R.styleable.PercentageCircleProgressBar_direction, DirectionEnum.TOP.getDirection());
        // Every value has already been copied into fields, so nothing reads the TypedArray after
        // it is recycled.
        typedArray.recycle();

        paint = new Paint();
    }

    /**
     * 获取进度值显示，按照小数点去尾
     *
     * @return 进度 Text
     */
    private String getProgressText() {
        // Uses floating-point division, then the cast drops the fraction: progress 37.9 with
        // maxProgress 100 gives 37, and progress 50 with maxProgress 200 gives 25.
        return (int) (progress / maxProgress * 100) + "";
    }


    /**
     * 获取 字符串串的长度
     *
     * @param str   目标字符串
     * @param paint
     * @return 文本宽度，像素
     */
    private int getStringWidth(String str, Paint paint) {
        // Measures the tight pixel bounds of the glyphs at the paint's current text size, so the
        // result depends on the size the paint was last given.
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    public int getInsideColor() {
        return insideColor;
    }

    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    public int getOutsideColor() {
        return outsideColor;
    }

    public float getOutsideRadius() {
        return outsideRadius;
    }

    public synchronized float getProgress() {
        return progress;
    }

    public int getProgressTextColor() {
        return progressTextColor;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    /**
     * 外圈转
     */
    private void startAnim(float progress) {
        // Always animates from 0, so each setProgress restarts the sweep from empty rather than
        // from the value currently shown.
        mValueAnimator = ObjectAnimator.ofFloat(0, progress);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Overwrites the shared progress field directly; after construction this is the
                // only place a non-zero value is stored, which is why getProgress reports the
                // in-flight value.
                CircleProgressBar.this.progress = (float) animation.getAnimatedValue();
                // postInvalidate schedules onDraw so that the arc and text follow each animation
                // frame.
                postInvalidate();
                if (mOnProgressChangeListsner != null) {
                    mOnProgressChangeListsner.onProgressChange(CircleProgressBar.this.progress);
                }
            }
        });
        // The sweep begins 500 ms after the call and runs linearly for 1000 ms.
        mValueAnimator.setStartDelay(500);
        mValueAnimator.setDuration(1000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.start();
    }

    public float getProgressWidth() {
        return progressWidth;
    }

    public void onDestory() {
        // Resetting progress does not trigger a redraw, so the view keeps showing the old value
        // until something invalidates it.
        progress = 0;
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The horizontal centre is taken from the width and the vertical centre from the height.
        int center = getWidth() / 2;
        int centerY = getHeight() / 2;
        // 绘制内圆
        paint.setColor(insideColor);
        paint.setStyle(Paint.Style.STROKE);
        // The ring and arc strokes use fixed widths of 2 dp and 5 dp; progressWidth does not
        // affect drawing and only pads the wrap-content size in onMeasure.
        paint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2));
        paint.setAntiAlias(true);
        canvas.drawCircle(center, centerY, outsideRadius, paint);
        // 绘制进度
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(getContext(), 5));
        paint.setColor(outsideColor);
        // A square with sides of 2 × outsideRadius around the centre, so the arc lies exactly on
        // the background ring.
        RectF oval = new RectF(center - outsideRadius, centerY - outsideRadius, center + outsideRadius, centerY
                + outsideRadius);  //用于定义的圆弧的形状和大小的界限
        // Android measures angles clockwise from 3 o'clock, and the sweep is the progress fraction
        // of 360: for example, 25 of 100 gives 90 degrees, drawn clockwise from the direction's
        // start angle. Passing false for useCenter draws an open arc rather than a pie slice.
        canvas.drawArc(oval, DirectionEnum.getDegree(direction), progress / maxProgress * 360, false, paint);
        // 绘制百分比
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressTextColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(progressTextSize);
        paint.setStrokeWidth(0);
        // 绘制单位
        Paint unitPaint = new Paint();
        unitPaint.setColor(progressTextColor);
        unitPaint.setStrokeCap(Paint.Cap.ROUND);
        unitPaint.setStrokeWidth(0);
        unitPaint.setAntiAlias(true);    //消除锯齿
        unitPaint.setTextSize(DensityUtil.dp2px(getContext(), 18));

        progressText = getProgressText();
        rect = new Rect();
        paint.getTextBounds(progressText, 0, progressText.length(), rect);
        Paint.FontMetricsInt itemFontMetricsInt = paint.getFontMetricsInt();
        // Centres the font's line box vertically. With height 200, top -50 and bottom 10, the
        // baseline is (200 - 10 - 50) / 2 + 50 = 120, so the box spans 70 to 130 around the middle
        // at 100.
        int baseLine = (getMeasuredHeight() - itemFontMetricsInt.bottom + itemFontMetricsInt.top) / 2 - itemFontMetricsInt.top;
        // The number starts left of centre by half its own width plus the full unit width and a 1
        // dp gap. With width 300, a 60 px number, a 20 px unit and 1 dp = 3 px, it starts at 150 -
        // 30 - 20 - 3 = 97.
        canvas.drawText(progressText, getWidth() / 2 - rect.width() / 2 - getStringWidth(progressTextUnit, unitPaint) - DensityUtil.dp2px(getContext(), 1), baseLine, paint);    //baseY为筐计算出来的基线坐标
        unitPaint.getTextBounds(progressTextUnit, 0, progressTextUnit.length(), rect);
        // rect now holds the unit's bounds. The unit starts at the centre minus half its own
        // width, plus half the number's width and 1 dp, so the same example gives 150 - 10 + 30 +
        // 3 = 173.
        canvas.drawText(progressTextUnit, getWidth() / 2 - rect.width() / 2 + getStringWidth(progressText, paint) / 2 + DensityUtil.dp2px(getContext(), 1), baseLine, unitPaint);    //baseY为筐计算出来的基线坐标

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int width;
        // An EXACTLY spec is used as given. AT_MOST and UNSPECIFIED both fall back to the ring's
        // diameter plus progressWidth: for example, radius 300 px and width 18 px give 618 px.
        if (specModeWidth == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = (int) (progressWidth + outsideRadius * 2);
        }
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        if (specModeHeight == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = (int) (progressWidth + outsideRadius * 2);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * This setter and the other colour, radius, text and width setters only store the value and
     * issue no invalidate or requestLayout, so changes appear at the next draw or layout pass.
     */
    public void setInsideColor(int insideColor) {
        this.insideColor = insideColor;
    }

    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress should not be less than 0");
        }
        this.maxProgress = maxProgress;
    }

    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
    }

    public void setOutsideRadius(float outsideRadius) {
        this.outsideRadius = outsideRadius;
    }

    /**
     * Negative targets throw, and targets above maxProgress are clamped to it; the value is then
     * animated rather than applied at once.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress should not be less than 0");
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        startAnim(progress);
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public void setProgressTextSize(float progressTextSize) {
        this.progressTextSize = progressTextSize;
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
    }

    /**
     * Maps the integer direction attribute to the arc's start angle in canvas degrees: 0 is left,
     * 1 is top, 2 is right and 3 is bottom.
     */
    enum DirectionEnum {
        LEFT(0, 180),
        TOP(1, 270),
        RIGHT(2, 0),
        BOTTOM(3, 90);

        private final int direction;
        private final float degree;

        DirectionEnum(int direction, float degree) {
            this.direction = direction;
            this.degree = degree;
        }

        public boolean equalsDescription(int direction) {
            return this.direction == direction;
        }

        public float getDegree() {
            return degree;
        }

        public int getDirection() {
            return direction;
        }

        public static float getDegree(int diection) {
            DirectionEnum directionEnum = getDirection(diection);
            if (null == directionEnum) {
                return 0;
            }
            return directionEnum.getDegree();
        }

        /**
         * Searches the four constants in order; any unmatched code falls back to RIGHT, so an
         * unknown direction starts the arc at 0 degrees (3 o'clock).
         */
        public static DirectionEnum getDirection(int direction) {
            DirectionEnum[] directionEnums = values();
            for (DirectionEnum directionEnum : directionEnums) {
                if (directionEnum.equalsDescription(direction)) {
                    return directionEnum;
                }
            }
            return DirectionEnum.RIGHT;
        }
    }
}
