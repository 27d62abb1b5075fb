package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in a panel: two sine waves (behind and front colour) at half height. Animate the
 * "waveShiftRatio" property from 0 to 1 to make them flow.
 */
public class WaveView extends View {

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveShiftRatio;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWaveColor(0x2800AEEF, 0x3C00AEEF);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        // Skips the redraw when an animator sets the same value again.
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The behind wave runs a quarter period ahead, so the crests of the two waves never line
        // up.
        drawWave(canvas, behindPaint, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, waveShiftRatio);
    }

    private void drawWave(Canvas canvas, Paint paint, float shift) {
        int width = getWidth();
        int height = getHeight();
        // There is nothing to draw before layout, and this also avoids dividing by a zero width.
        if (width == 0 || height == 0) {
            return;
        }
        float level = height * 0.5f;
        // The wave swings 5% of the height around the middle. For example, a view 200 px tall
        // gives a wave between 90 and 110 px.
        float amplitude = height * 0.05f;
        path.reset();
        // The path starts and ends at the bottom corners, so the whole area below the wave is
        // filled.
        path.moveTo(0, height);
        // Sampled every 4 px. One period spans the width, so a shift of 1 moves the wave a whole
        // width and 0 and 1 look the same.
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * ((double) x / width + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
