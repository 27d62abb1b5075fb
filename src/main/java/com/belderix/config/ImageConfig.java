/*
 * Holds placeholder, failure, corner radius, size and scale options for one image. The
 * constructors chain down to the six-argument one and fill gaps with defaults. For example, new
 * ImageConfig(r) passes failRes -1, then radius 0, then width and height -1, then FIT_CENTER. The
 * fields are public and also have setters, so both routes change the same values.
 */
package com.belderix.config;

import android.widget.ImageView;

public class ImageConfig {
    public int getDefaultRes() {
        return defaultRes;
    }

    public int getFailRes() {
        return failRes;
    }

    public int getHeight() {
        return height;
    }


    public int getRadius() {
        return radius;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }


    public int getWidth() {
        return width;
    }

    public void setDefaultRes(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    public void setFailRes(int failRes) {
        this.failRes = failRes;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int defaultRes;
    public int failRes;
    /**
     * Every constructor reaches the six-argument one, so these -1 initializers are always
     * overwritten.
     */
    public int width = -1;
    public int height = -1;
    public int radius;
    public ImageView.ScaleType scaleType;

    public ImageConfig(int defaultRes, int failRes, int radius,int width,int height,ImageView.ScaleType scaleType) {
        this.defaultRes = defaultRes;
        this.failRes = failRes;
        this.radius = radius;
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
    }
    public ImageConfig(int defaultRes, int failRes, int radius,int width,int height) {
        this(defaultRes,failRes, radius,width,height, ImageView.ScaleType.FIT_CENTER);
    }
    /**
     * With four ints, the last two are width and height and radius is 0; with three ints, the
     * third is radius and the size is -1 by -1.
     */
    public ImageConfig(int defaultRes, int failRes, int width,int height) {
        this(defaultRes,failRes, 0,width,height);
    }
    public ImageConfig(int defaultRes, int failRes, int radius) {
        this(defaultRes,failRes,radius,-1,-1);
    }
    public ImageConfig(int defaultRes, int failRes) {
        this(defaultRes,failRes,0);
    }
    public ImageConfig(int defaultRes) {
        this(defaultRes,-1);
    }
}
