/*
 * Sends every display request to one ImageLoaderGlideEngine held by a lazily made singleton. get()
 * returns the shared ImageLoader, and each display overload first goes through engine(context),
 * which creates the engine and initialises it with the application context on the first call only.
 * Later calls reuse that engine, whatever context they pass.
 */
package com.belderix.image_loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.belderix.config.DisplayConfig;
import com.belderix.interfaces.IImageLoader;
import com.belderix.mx_image_loader_engine_glide.engine.ImageLoaderGlideEngine;

/**
 * The app's image loader: hands each request to the Glide engine, set up with the application
 * context on the first request.
 */
public class ImageLoader {

    /**
     * Volatile so that get(), which checks twice around the lock, never hands another thread a
     * reference to an object that is only partly built.
     */
    private static volatile ImageLoader sImageLoader;
    private IImageLoader mEngine;

    private ImageLoader() {
    }

    public static ImageLoader get() {
        if (sImageLoader == null) {
            synchronized (ImageLoader.class) {
                if (sImageLoader == null) {
                    sImageLoader = new ImageLoader();
                }
            }
        }
        return sImageLoader;
    }

    /**
     * Synchronized so two first requests at the same moment create and initialise a single engine;
     * the first caller's context decides the application context used.
     */
    private synchronized IImageLoader engine(Context context) {
        if (mEngine == null) {
            mEngine = new ImageLoaderGlideEngine();
            mEngine.init(context.getApplicationContext());
        }
        return mEngine;
    }

    /**
     * The context comes from the view itself, so a view that is not attached to anything still
     * works.
     */
    public void display(ImageView imageView, String url) {
        engine(imageView.getContext()).display(imageView, url);
    }

    public void display(Context context, ImageView imageView, String url) {
        engine(context).display(context, imageView, url);
    }

    public void display(Context context, ImageView imageView, String url, DisplayConfig config) {
        engine(context).display(context, imageView, url, config);
    }

    public void display(Context context, ImageView imageView, @DrawableRes int res) {
        engine(context).display(context, imageView, res);
    }
}
