/*
 * Declares the whole surface of a pluggable image loader: init, cache clearing, 36 display
 * overloads, request pause, resume and cancel, memory-pressure hooks, release, and GIF playback
 * control. The display overloads form a grid of three image sources (String url, int id, File),
 * three host forms (none, Activity, Context) and four option forms. The option forms are nothing
 * extra, a placeholder id, a placeholder plus an error id, or a DisplayConfig, giving 3 × 3 × 4 =
 * 36. The interface states no call order.
 */
package com.belderix.interfaces;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.belderix.config.DisplayConfig;

import java.io.File;

/**
 * image load interface
 */
@SuppressWarnings("unused")
public interface IImageLoader {
    void init(Context context);
    void clearMemoryCache();
    void clearDiskCache();

    //<editor-fold desc="Show String Url">
    void display(ImageView imageView, String url);
    /**
     * A null source argument can be ambiguous. For example, display(imageView, null, 0) matches
     * both this overload and the File one, so it will not compile unless the null is cast to
     * String or File.
     */
    void display(ImageView imageView, String url, int placeholder);
    void display(ImageView imageView, String url, int placeholder, int errorImageResId);
    void display(ImageView imageView, String url, DisplayConfig config);

    /**
     * Activity extends Context, so an argument whose static type is Activity selects these
     * overloads over the Context variants by the most-specific-overload rule.
     */
    void display(Activity activity, ImageView imageView, String url);
    void display(Activity activity, ImageView imageView, String url, int placeholder);
    void display(Activity activity, ImageView imageView, String url, int placeholder, int errorImageResId);
    void display(Activity activity, ImageView imageView, String url, DisplayConfig config);

    void display(Context context, ImageView imageView, String url);
    void display(Context context, ImageView imageView, String url, int placeholder);
    void display(Context context, ImageView imageView, String url, int placeholder, int errorImageResId);
    void display(Context context, ImageView imageView, String url, DisplayConfig config);
    //</editor-fold>

    //<editor-fold desc="Show Rid">
    void display(ImageView imageView, int imageRes);
    /**
     * A call like display(view, 5, 7) resolves to the int-source group, because int literals never
     * convert implicitly to String or File.
     */
    void display(ImageView imageView, int imageRes, int placeholder);
    void display(ImageView imageView, int imageRes, int placeholder, int errorImageResId);
    void display(ImageView imageView, int imageRes, DisplayConfig config);

    void display(Activity activity, ImageView imageView, int res);
    void display(Activity activity, ImageView imageView, int res, int placeholder);
    void display(Activity activity, ImageView imageView, int res, int placeholder, int errorImageResId);
    void display(Activity activity, ImageView imageView, int res, DisplayConfig config);

    void display(Context context, ImageView imageView, int res);
    void display(Context context, ImageView imageView, int res, int placeholder);
    void display(Context context, ImageView imageView, int res, int placeholder, int errorImageResId);
    void display(Context context, ImageView imageView, int res, DisplayConfig config);
    //</editor-fold>

    //<editor-fold desc="Show File">
    void display(ImageView imageView, File file);
    /**
     * The File group repeats the same four option forms as the url and id groups.
     */
    void display(ImageView imageView, File file, int placeholder);
    void display(ImageView imageView, File file, int placeholder, int errorImageResId);
    void display(ImageView imageView, File file, DisplayConfig config);

    void display(Activity activity, ImageView imageView, File file);
    void display(Activity activity, ImageView imageView, File file, int placeholder);
    void display(Activity activity, ImageView imageView, File file, int placeholder, int errorImageResId);
    void display(Activity activity, ImageView imageView, File file, DisplayConfig config);

    void display(Context context, ImageView imageView, File file);
    void display(Context context, ImageView imageView, File file, int placeholder);
    void display(Context context, ImageView imageView, File file, int placeholder, int errorImageResId);
    void display(Context context, ImageView imageView, File file, DisplayConfig config);
    //</editor-fold>

    void resumeRequest();
    void pauseRequest();
    void cancel(ImageView view);
    void onLowMemory();
    void onTrimMemory(int level);
    void release();

    void stopGif(ImageView imageView);
    void startGif(ImageView imageView);
    void recycleGif(ImageView imageView);
}
