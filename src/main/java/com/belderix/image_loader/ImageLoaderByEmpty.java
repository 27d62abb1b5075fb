/*
 * Implements every IImageLoader operation as a no-op that only writes a three-line notice to the
 * Android log at info level under the tag "ImageLoader". No image is fetched or decoded, no
 * ImageView is changed, no cache exists to clear and no state or listener is kept. Callers
 * therefore run without errors while their views keep whatever they already showed. Every method
 * delegates to one private helper, so there is no required call order and init need not come
 * first.
 */
package com.belderix.image_loader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.belderix.config.DisplayConfig;
import com.belderix.interfaces.IImageLoader;

import java.io.File;

/**
 * empty imageloader engine,show a tip
 */
public class ImageLoaderByEmpty implements IImageLoader {

    /**
     * Writes three Log.i lines with the same tag, and each public call repeats the full banner.
     * Calling display once per row of a long list therefore fills the log with one three-line
     * block per call.
     */
    private void emptyEngine() {
        Log.i("ImageLoader","=====================================================");
        Log.i("ImageLoader","| there is no imageloader engine, cannot load image |");
        Log.i("ImageLoader","=====================================================");
    }

    /**
     * Nothing about the view's pending work or drawable is touched; only the notice is logged.
     */
    @Override
    public void cancel(ImageView imageView) {
        emptyEngine();
    }

    @Override
    public void clearDiskCache() {
        emptyEngine();
    }

    @Override
    public void clearMemoryCache() {
        emptyEngine();
    }

    /**
     * The twelve String overloads that follow ignore the url entirely. A null or empty url behaves
     * exactly like a valid one: nothing is set and only the notice appears.
     */
    @Override
    public void display(ImageView imageView, String url) {
        emptyEngine();
    }

    @Override
    public void display(ImageView imageView, String url, int placeholder) {
        emptyEngine();
    }

    /**
     * These parameter names differ from the interface's placeholder and errorImageResId.
     * Overriding matches on parameter types only, so the same two ints arrive here.
     */
    @Override
    public void display(ImageView imageView, String url, int imageResOnLoading, int imageResForEmptyUri) {
        emptyEngine();
    }

    /**
     * The DisplayConfig is never read, so a null config is accepted without error.
     */
    @Override
    public void display(ImageView imageView, String url, DisplayConfig config) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, String url) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, String url, int placeholder) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, String url, int placeholder, int errorImageResId) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, String url, DisplayConfig config) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, String url) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, String url, int placeholder) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, String url, int placeholder, int errorImageResId) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, String url, DisplayConfig config) {
        emptyEngine();
    }

    /**
     * In the resource-id overloads the int ids are never validated, so 0 or an unknown id triggers
     * no resource lookup and no exception.
     */
    @Override
    public void display(ImageView imageView, int imageRes) {
        emptyEngine();
    }

    @Override
    public void display(ImageView imageView, int imageRes, int placeholder) {
        emptyEngine();
    }

    /**
     * Overriding matches by parameter types, so the first int here is the interface's imageRes
     * argument even though it is named imageResOnLoading. The other two ints correspond to
     * placeholder and errorImageResId.
     */
    @Override
    public void display(ImageView imageView, int imageResOnLoading, int imageResForEmptyUri, int failImageId) {
        emptyEngine();
    }

    @Override
    public void display(ImageView imageView, int imageRes, DisplayConfig config) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, int res) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, int res, int placeholder) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, int res, int placeholder, int errorImageResId) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, int res, DisplayConfig config) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, int res) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, int res, int placeholder) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, int res, int placeholder, int errorImageResId) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, int res, DisplayConfig config) {
        emptyEngine();
    }

    /**
     * The File overloads never touch the file system, so a missing or unreadable File is treated
     * the same as any other.
     */
    @Override
    public void display(ImageView imageView, File file) {
        emptyEngine();
    }

    @Override
    public void display(ImageView imageView, File file, int placeholder) {
        emptyEngine();
    }

    @Override
    public void display(ImageView imageView, File file, int imageResOnLoading, int imageResForEmptyUri) {
        emptyEngine();
    }

    @Override
    public void display(ImageView imageView, File file, DisplayConfig config) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, File file) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, File file, int placeholder) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, File file, int placeholder, int errorImageResId) {
        emptyEngine();
    }

    @Override
    public void display(Activity activity, ImageView imageView, File file, DisplayConfig config) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, File file) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, File file, int placeholder) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, File file, int placeholder, int errorImageResId) {
        emptyEngine();
    }

    @Override
    public void display(Context context, ImageView imageView, File file, DisplayConfig config) {
        emptyEngine();
    }

    /**
     * No setup happens here and the Context is not retained, so calling display before or without
     * init changes nothing.
     */
    @Override
    public void init(Context context) {
        emptyEngine();
    }

    @Override
    public void onLowMemory() {
        emptyEngine();
    }

    /**
     * The trim level is ignored; every level produces the same notice.
     */
    @Override
    public void onTrimMemory(int level) {
        emptyEngine();
    }

    /**
     * Pause and resume keep no flag, so they can be called in any order or repeated freely.
     */
    @Override
    public void pauseRequest() {
        emptyEngine();
    }

    /**
     * There is no animation for the GIF controls to start, stop or recycle.
     */
    @Override
    public void recycleGif(ImageView imageView) {
        emptyEngine();
    }

    /**
     * Nothing is released, so the instance stays usable after this call.
     */
    @Override
    public void release() {
        emptyEngine();
    }

    @Override
    public void resumeRequest() {
        emptyEngine();
    }

    @Override
    public void startGif(ImageView imageView) {
        emptyEngine();
    }

    @Override
    public void stopGif(ImageView imageView) {
        emptyEngine();
    }
}
