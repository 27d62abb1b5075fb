package com.belderix.mx_image_loader_engine_glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Blurs a loaded image (box blur of the given radius, over a copy shrunk by the sampling factor)
 * and shows it as another view's background.
 */
public class BlurTransformation {

    private final Context mContext;
    private final BitmapPool mBitmapPool;
    private final int mRadius;
    private final int mSampling;

    public BlurTransformation(Context context, BitmapPool bitmapPool, int radius, int sampling) {
        mContext = context;
        mBitmapPool = bitmapPool;
        mRadius = radius;
        mSampling = sampling;
    }

    /**
     * Sets the blurred source as outputView's background; targetView is the view showing the source.
     */
    public void transformToView(Bitmap source, View targetView, View outputView) {
        outputView.setBackground(new BitmapDrawable(mContext.getResources(), blur(source)));
    }

    private Bitmap blur(Bitmap source) {
        // A sampling below 1 counts as 1, so the division never divides by zero.
        int sampling = Math.max(1, mSampling);
        // Example: 1080 px at sampling 4 gives 270 px. The max keeps a tiny image at least 1 px
        // wide.
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // One horizontal pass and one vertical pass together give a two-dimensional box blur.
        blurLines(pixels, width, height, true);
        blurLines(pixels, width, height, false);
        // A pooled bitmap may hold old pixels; setPixels overwrites all of them.
        Bitmap blurred = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel with its neighbours within the radius along rows or along columns.
     */
    private void blurLines(int[] pixels, int width, int height, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        // Each line is copied first, so every average uses this pass's unblurred values and not
        // pixels already written.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[rows ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts the pixels actually summed.
                // Example: radius 2 at i = 0 averages 3 pixels.
                for (int k = Math.max(0, i - mRadius); k <= Math.min(length - 1, i + mRadius); k++, n++) {
                    // >>> keeps the alpha byte from extending its sign.
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xff;
                    g += (line[k] >> 8) & 0xff;
                    b += line[k] & 0xff;
                }
                pixels[rows ? l * width + i : i * width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
