/*
 * Alternative loader contract driven by a Context and a String url: one display call carrying an
 * ImageConfig and a progress listener, plus clear, pause and resume per url.
 */
package com.belderix.interfaces;

import android.content.Context;
import android.widget.ImageView;

import com.belderix.config.ImageConfig;

/**
 * 图片加载接口
 */
public interface ImageLoadInterface {

    void display(Context context, ImageView imageView, String url, ImageConfig imageConfig, ImageLoadProcessInterface imageLoadListener);

    void clearImageView(Context context, ImageView imageView, String url);

    void pauseLoad(Context context, String url);

    void resumeLoad(Context context, String url);
}
