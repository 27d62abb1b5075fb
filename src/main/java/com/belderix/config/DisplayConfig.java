/*
 * Holds per-display image options: caching, bitmap format, corner radius, placeholders, scale
 * type, effects, GIF playback, resize, preload and blur. Values are set through the nested
 * Builder, whose methods each store one value and return the builder for chaining. build copies
 * every builder field into a new DisplayConfig through the private constructor. After that,
 * setBackgroundColor is the only setter, so the other values stay as built.
 */
package com.belderix.config;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.IdRes;

public class DisplayConfig {

    public int getAnimationResId() {
        return mAnimationResId;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public Bitmap.Config getBitmapConfig() {
        return mBitmapConfig;
    }

    public int getBlurRadius() {
        return mBlurRadius;
    }

    public int getBlurSample() {
        return mBlurSample;
    }

    public int getEffect() {
        return mEffect;
    }

    public View getEffectOutputView() {
        return mEffectOutputView;
    }

    public int getGifLoopCount() {
        return mGifLoopCount;
    }

    public Drawable getLoadErrorImage() {
        return mLoadErrorImage;
    }

    public int getLoadErrorImageResId() {
        return mLoadErrorImageResId;
    }

    public Drawable getLoadingImageDrawable() {
        return mLoadingImageDrawable;
    }

    public int getLoadingImageResId() {
        return mLoadingImageResId;
    }

    public int getRadius() {
        return mRadius;
    }

    public int getRadiusDirection() {
        return mRadiusDirection;
    }

    public int getResizeHeight() {
        return resizeHeight;
    }

    public int getResizeWidth() {
        return resizeWidth;
    }

    public ScaleTypeConfig getScaleType() {
        return mScaleType;
    }

    public float getThumbnail() {
        return mThumbnail;
    }

    public boolean isCacheInMemory() {
        return mCacheInMemory;
    }

    public boolean isCacheOnDisc() {
        return mCacheOnDisc;
    }

    public boolean isGif() {
        return mIsGif;
    }

    public boolean isPreLoad() {
        return mPreLoad;
    }

    /**
     * The only mutator on a built config; a change here is not seen by the Builder or by other
     * configs built from it.
     */
    public void setBackgroundColor(int mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }

    /**
     * The constructor overwrites these initializers with values copied from the Builder, so the
     * Builder's defaults are the ones in effect; keep both sets of defaults in step.
     */
    private boolean mCacheOnDisc = true;
    private boolean mCacheInMemory = true;
    private Bitmap.Config mBitmapConfig = Bitmap.Config.RGB_565;
    private int mBackgroundColor = Color.WHITE;
    private int mRadius = 0;
    /**
     * RadiusAll is the sum of all four corner flags, 0x1111, so by default all four corner bits
     * are set.
     */
    private int mRadiusDirection = RadiusConfig.RadiusAll;
    /**
     * Starts at -1 when no loading resource is given; mLoadingImageDrawable is stored separately,
     * so both can be set at once.
     */
    private @IdRes
    int mLoadingImageResId = -1;
    private Drawable mLoadingImageDrawable;
    private @IdRes
    int mLoadErrorImageResId = -1;
    private Drawable mLoadErrorImage;
    private ScaleTypeConfig mScaleType = ScaleTypeConfig.CenterCrop;
    /**
     * Holds SpecialEffectConfig flags, which are distinct powers of two and can be combined, e.g.
     * GrayScale | Blur = 0x9.
     */
    private int mEffect = SpecialEffectConfig.None;
    private View mEffectOutputView;
    private float mThumbnail = 0.0f;


    /****************gif属性**************************/

    //动画文件
    private int mAnimationResId = -1;
    private int mGifLoopCount = 0;
    private boolean mIsGif = false;

    /*************resize********************/

    private int resizeWidth = 0;
    /**
     * Both resize values default to 0 and are only set together, through Builder.resize.
     */
    private int resizeHeight = 0;


    /**************预加载***********************/

    private boolean mPreLoad = false;


    /*************blur***************/

    private int mBlurRadius = 25;
    /**
     * Blur defaults are radius 25 and sample 0; no range is checked when either is set.
     */
    private int mBlurSample = 0;


    /**
     * Private, so instances come only from Builder.build. It copies each of the 22 builder fields
     * one by one, so a new field must be added to both classes and to this list, or it keeps its
     * initializer. Primitive values are copied, while the Drawable and View fields share the same
     * objects with the builder.
     */
    private DisplayConfig(Builder builder) {
        this.mCacheOnDisc = builder.mCacheOnDisc;
        this.mCacheInMemory = builder.mCacheInMemory;
        this.mBitmapConfig = builder.mBitmapConfig;
        this.mBackgroundColor = builder.mBackgroundColor;
        this.mRadius = builder.mRadius;
        this.mRadiusDirection = builder.mRadiusDirection;
        this.mLoadingImageResId = builder.mLoadingImageResId;
        this.mLoadingImageDrawable = builder.mLoadingImageDrawable;
        this.mLoadErrorImageResId = builder.mLoadErrorImageResId;
        this.mLoadErrorImage = builder.mLoadErrorImage;
        this.mScaleType = builder.mScaleType;
        this.mEffect = builder.mEffect;
        this.mEffectOutputView = builder.mEffectOutputView;
        this.mThumbnail = builder.mThumbnail;
        this.mAnimationResId = builder.mAnimationResId;
        this.mGifLoopCount = builder.mGifLoopCount;
        this.mIsGif = builder.mIsGif;
        this.resizeWidth = builder.resizeWidth;
        this.resizeHeight = builder.resizeHeight;
        this.mPreLoad = builder.mPreLoad;
        this.mBlurRadius = builder.mBlurRadius;
        this.mBlurSample = builder.mBlurSample;
    }

    /**
     * Starts from the same defaults as DisplayConfig. Every setter returns this for chaining and
     * does no validation, so any int, float or null is stored as given.
     */
    public static class Builder {
        private boolean mCacheOnDisc = true;
        private boolean mCacheInMemory = true;
        private Bitmap.Config mBitmapConfig = Bitmap.Config.RGB_565;
        private int mBackgroundColor = Color.WHITE;
        private int mRadius = 0;
        private int mRadiusDirection = RadiusConfig.RadiusAll;
        private @IdRes
        int mLoadingImageResId = -1;
        private Drawable mLoadingImageDrawable;
        private @IdRes
        int mLoadErrorImageResId = -1;
        private Drawable mLoadErrorImage;
        private ScaleTypeConfig mScaleType = ScaleTypeConfig.CenterCrop;
        private int mEffect = SpecialEffectConfig.None;
        private View mEffectOutputView;
        private float mThumbnail = 0.0f;
        private @IdRes
        int mAnimationResId = -1;
        private int mGifLoopCount = 0;
        private boolean mIsGif = false;

        private int resizeWidth = 0;
        private int resizeHeight = 0;
        private boolean mPreLoad = false;
        private int mBlurRadius = 25;
        private int mBlurSample = 0;

        /**
         * Each call builds a fresh config from the current values, so one builder can produce
         * several configs, and later setter calls do not change configs already built.
         */
        public DisplayConfig build() {
            return new DisplayConfig(this);
        }

        public DisplayConfig.Builder cacheOnDisc(boolean cacheOnDisc) {
            mCacheOnDisc = cacheOnDisc;
            return this;
        }

        public DisplayConfig.Builder cacheInMemory(boolean cacheInMemory) {
            mCacheInMemory = cacheInMemory;
            return this;
        }

        public DisplayConfig.Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            mBitmapConfig = bitmapConfig;
            return this;
        }

        public DisplayConfig.Builder backgroundColor(int backgroundColor) {
            mBackgroundColor = backgroundColor;
            return this;
        }

        public DisplayConfig.Builder radius(int radius) {
            mRadius = radius;
            return this;
        }

        /**
         * Takes a RadiusConfig corner mask, e.g. RadiusConfig.RadiusTop (0x1100) for the two top
         * corners.
         */
        public DisplayConfig.Builder radiusDircetion(int direction) {
            mRadiusDirection = direction;
            return this;
        }

        public DisplayConfig.Builder loadingImageResId(@IdRes int loadingImageResId) {
            mLoadingImageResId = loadingImageResId;
            return this;
        }

        public DisplayConfig.Builder loadingImageDrawable(Drawable loadingImageDrawable) {
            mLoadingImageDrawable = loadingImageDrawable;
            return this;
        }

        public DisplayConfig.Builder loadErrorImageResId(@IdRes int imageResId) {
            mLoadErrorImageResId = imageResId;
            return this;
        }

        public DisplayConfig.Builder loadErrorImageDrawable(Drawable imageDrawable) {
            mLoadErrorImage = imageDrawable;
            return this;
        }

        /**
         * Null is stored as given and replaces the CenterCrop default.
         */
        public DisplayConfig.Builder scaleType(ScaleTypeConfig scaleType) {
            mScaleType = scaleType;
            return this;
        }

        /**
         * Overwrites rather than merges, so pass combined flags in one call, e.g.
         * SpecialEffectConfig.GrayScale | SpecialEffectConfig.Mask (0x5).
         */
        public DisplayConfig.Builder effectOption(int option) {
            mEffect = option;
            return this;
        }

        public DisplayConfig.Builder effectOutputView(View outputView) {
            mEffectOutputView = outputView;
            return this;
        }

        public DisplayConfig.Builder thumbnail(float thumbnail) {
            mThumbnail = thumbnail;
            return this;
        }

        public Builder animationResId(@IdRes int animationResId) {
            mAnimationResId = animationResId;
            return this;
        }

        public Builder gifLoopCount(int count) {
            mGifLoopCount = count;
            return this;
        }

        public Builder isGif(boolean isgif) {
            this.mIsGif = isgif;
            return this;
        }

        /**
         * Sets width and height together in one call; there is no setter for just one of them.
         */
        public Builder resize(int width, int height) {
            this.resizeWidth = width;
            this.resizeHeight = height;
            return this;
        }

        public Builder isPreLoad(boolean preload) {
            this.mPreLoad = preload;
            return this;
        }

        public Builder blurRadius(int radius) {
            this.mBlurRadius = radius;
            return this;
        }

        public Builder blurSample(int sample) {
            this.mBlurSample = sample;
            return this;
        }

    }
}
