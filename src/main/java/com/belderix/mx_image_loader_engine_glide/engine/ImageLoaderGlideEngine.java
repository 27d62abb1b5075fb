/*
 * Loads images into ImageViews through Glide behind the IImageLoader interface, from string paths,
 * resource ids or files, optionally scoped to an activity or context. The overloads narrow step by
 * step: radius variants become a DisplayConfig only for a positive radius, then each source picks
 * a GIF or bitmap RequestBuilder and hands it to one private display method. That method applies
 * the config's request options and thumbnail, and then either preloads, loads with a blur listener
 * for an effect view, or loads plainly. The context stored by init is shared by the overloads
 * without a context, the cache and lifecycle methods, and the option factory and blur, so init
 * must run first.
 */
package com.belderix.mx_image_loader_engine_glide.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.belderix.config.DisplayConfig;
import com.belderix.config.RadiusConfig;
import com.belderix.interfaces.IImageLoader;
import com.belderix.mx_image_loader_engine_glide.factory.RequestOptionFactory;
import com.belderix.mx_image_loader_engine_glide.transform.BlurTransformation;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImageLoaderGlideEngine implements IImageLoader {

    /**
     * Set only by init; used for Glide.with in the overloads without a context, for the cache,
     * pause and release calls, and for building request options and blur transforms.
     */
    private Context mContext;
    /**
     * Lets release do its work only after init; it is reset once the release has run.
     */
    private boolean isInit = false;
    private RequestListener mRequestListener;


    @Override
    public void init(Context context) {
        mContext = context;
        // Glide.get returns the process-wide Glide instance; NORMAL keeps its memory cache and
        // bitmap pool at their default sizes.
        Glide.get(mContext.getApplicationContext()).setMemoryCategory(MemoryCategory.NORMAL);
        isInit = true;
    }

    private String adapt(String url) {
        if (url == null) return "";
        if (url.startsWith("assets://")) {
            url = url.replace("assets://", "file:///android_asset/");
        } else if (url.startsWith("/")) {
            url = "file://" + url;
        }
        return url;
    }

    /**
     * Only radius and direction are set; every other config field keeps the builder's default.
     */
    private DisplayConfig generateDisplayConfig(int radius, int radiusDirection) {
        return new DisplayConfig.Builder().radius(radius).radiusDircetion(radiusDirection).build();
    }


    @Override
    public void cancel(ImageView target) {
        // Clearing the view cancels any pending load for it and frees the resource it held.
        Glide.with(mContext).clear(target);
    }

    @Override
    public void clearDiskCache() {
        // Glide's clearDiskCache must not run on the main thread, so it runs on a new thread; the
        // call returns before the cache is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void clearMemoryCache() {
        // Glide's clearMemory must be called on the main thread.
        Glide.get(mContext).clearMemory();
    }

    @Override
    public void display(ImageView target, String path) {
        // -1 means no rounding: it flows through the radius overloads to dpRadius > 0 being false,
        // so the config is null.
        display(target, path, -1);
    }

    @Override
    public void display(ImageView target, String path, int dpRadius) {
        // All four corners are rounded whenever a caller gives only a radius.
        display(target, path, dpRadius, RadiusConfig.RadiusAll);
    }

    @Override
    public void display(ImageView target, String path, int dpRadius, int radiusDirection) {
        // A radius of 0 or less gives a null config, which makes the final helper load straight
        // into the view with no options, thumbnail or effect.
        display(target, path, dpRadius > 0 ? generateDisplayConfig(dpRadius, radiusDirection) : null);
    }

    @Override
    public void display(ImageView target, String path, DisplayConfig config) {
        // Requests run under the stored context's RequestManager rather than a caller's activity.
        final RequestManager manager = Glide.with(mContext);
        display(manager, path, target, config);
    }

    @Override
    public void display(Activity activity, ImageView target, String path) {
        // -1 resolves to the int radius overload, which ends in a null config.
        display(activity, target, path, -1);
    }

    @Override
    public void display(Activity activity, ImageView target, String path, DisplayConfig config) {
        // Returning early avoids Glide.with on a finishing or destroyed activity, which Glide
        // rejects with an exception.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final RequestManager manager = Glide.with(activity);
        display(manager, path, target, config);
    }

    @Override
    public void display(Activity activity, ImageView target, String path, int dpRadius) {
        display(activity, target, path, dpRadius, RadiusConfig.RadiusAll);
    }

    @Override
    public void display(Activity activity, ImageView target, String path, int radius, int radiusDirection) {
        display(activity, target, path, radius > 0 ? generateDisplayConfig(radius, radiusDirection) : null);
    }

    @Override
    public void display(Context context, ImageView target, String path) {
        // -1 resolves to the int dpRadius overload and so ends with a null config.
        display(context, target, path, -1);
    }

    @Override
    public void display(Context context, ImageView target, String path, DisplayConfig config) {
        final RequestManager manager = Glide.with(context);
        display(manager, path, target, config);
    }

    @Override
    public void display(Context context, ImageView target, String path, int dpRadius) {
        display(context, target, path, dpRadius, RadiusConfig.RadiusAll);
    }

    @Override
    public void display(Context context, ImageView target, String path, int radius, int radiusDirection) {
        display(context, target, path, radius > 0 ? generateDisplayConfig(radius, radiusDirection) : null);
    }

    @Override
    public void display(ImageView target, int resId) {
        display(target, resId, -1);
    }

    @Override
    public void display(ImageView target, int resId, int dpRadius) {
        display(target, resId, dpRadius, RadiusConfig.RadiusAll);
    }

    @Override
    public void display(ImageView target, int resId, int radius, int radiusDirection) {
        display(target, resId, radius > 0 ? generateDisplayConfig(radius, radiusDirection) : null);
    }

    @Override
    public void display(ImageView target, int resId, DisplayConfig config) {
        RequestBuilder requestBuilder;
        // Only an explicit GIF config decodes as a GIF; a null config decodes as a bitmap.
        if (config != null && config.isGif()) {
            requestBuilder = Glide.with(mContext).asGif().load(resId);
        } else {
            requestBuilder = Glide.with(mContext).asBitmap().load(resId);
        }
        display(requestBuilder, target, config);
    }

    @Override
    public void display(Activity activity, ImageView target, int resId) {
        display(activity, target, resId, -1);
    }

    @Override
    public void display(Activity activity, ImageView target, int resId, DisplayConfig config) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        RequestBuilder requestBuilder;
        if (config != null && config.isGif()) {
            requestBuilder = Glide.with(activity).asGif().load(resId);
        } else {
            requestBuilder = Glide.with(activity).asBitmap().load(resId);
        }
        display(requestBuilder, target, config);
    }

    @Override
    public void display(Activity activity, ImageView target, int resId, int dpRadius) {
        display(activity, target, resId, dpRadius, RadiusConfig.RadiusAll);
    }

    @Override
    public void display(Activity activity, ImageView target, int resId, int radius, int radiusDirection) {
        display(activity, target, resId, radius > 0 ? generateDisplayConfig(radius, radiusDirection) : null);

    }

    @Override
    public void display(Context context, ImageView target, int resId) {
        display(context, target, resId, -1);
    }

    @Override
    public void display(Context context, ImageView target, int resId, DisplayConfig config) {
        // A null context makes the call do nothing.
        if (context != null) {
            RequestBuilder requestBuilder;
            if (config != null && config.isGif()) {
                requestBuilder = Glide.with(context).asGif().load(resId);
            } else {
                requestBuilder = Glide.with(context).asBitmap().load(resId);
            }
            display(requestBuilder, target, config);
        }
    }

    @Override
    public void display(Context context, ImageView target, int resId, int dpRadius) {
        display(context, target, resId, dpRadius, RadiusConfig.RadiusAll);
    }

    @Override
    public void display(Context context, ImageView target, int resId, int radius, int radiusDirection) {
        display(context, target, resId, radius > 0 ? generateDisplayConfig(radius, radiusDirection) : null);
    }

    @Override
    public void display(ImageView target, File file) {
        display(target, file, -1);
    }


    @Override
    public void display(ImageView target, File file, DisplayConfig config) {
        RequestBuilder requestBuilder;
        if (config != null && config.isGif()) {
            requestBuilder = Glide.with(mContext).asGif().load(file);
        } else {
            requestBuilder = Glide.with(mContext).asBitmap().load(file);
        }
        display(requestBuilder, target, config);
    }

    @Override
    public void display(ImageView target, File file, int radius) {
        display(target, file, radius, RadiusConfig.RadiusAll);
    }

    @Override
    public void display(ImageView target, File file, int radius, int radiusDirection) {
        display(target, file, radius > 0 ? generateDisplayConfig(radius, radiusDirection) : null);
    }

    @Override
    public void display(Activity activity, ImageView target, File file) {
        display(activity, target, file, -1);
    }

    @Override
    public void display(Activity activity, ImageView target, File file, DisplayConfig config) {
        // Same activity guard as the string overloads, written as a positive condition around the
        // load.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            RequestBuilder requestBuilder;
            if (config != null && config.isGif()) {
                requestBuilder = Glide.with(activity).asGif().load(file);
            } else {
                requestBuilder = Glide.with(activity).asBitmap().load(file);
            }
            display(requestBuilder, target, config);
        }
    }

    @Override
    public void display(Activity activity, ImageView target, File file, int radius) {
        display(activity, target, file, radius, RadiusConfig.RadiusAll);
    }

    @Override
    public void display(Activity activity, ImageView target, File file, int radius, int radiusDirection) {
        display(activity, target, file, radius > 0 ? generateDisplayConfig(radius, radiusDirection) : null);
    }

    @Override
    public void display(Context context, ImageView target, File file) {
        display(context, target, file, -1);
    }

    @Override
    public void display(Context context, ImageView target, File file, DisplayConfig config) {
        if (context != null) {
            RequestBuilder requestBuilder;
            if (config != null && config.isGif()) {
                requestBuilder = Glide.with(context).asGif().load(file);
            } else {
                requestBuilder = Glide.with(context).asBitmap().load(file);
            }
            display(requestBuilder, target, config);
        }
    }

    @Override
    public void display(Context context, ImageView target, File file, int radius) {
        display(context, target, file, radius, RadiusConfig.RadiusAll);
    }

    @Override
    public void display(Context context, ImageView target, File file, int radius, int radiusDirection) {
        display(context, target, file, radius > 0 ? generateDisplayConfig(radius, radiusDirection) : null);
    }

    /**
     * For string paths the decoder follows the config: GIF only when config.isGif(), bitmap
     * otherwise, including for a null config.
     */
    private void display(RequestManager requestManager, String path, ImageView target, DisplayConfig config) {
        RequestBuilder requestBuilder;
        if (config == null) {
            requestBuilder = requestManager.asBitmap();
        } else if (config.isGif()) {
            requestBuilder = requestManager.asGif();
        } else {
            requestBuilder = requestManager.asBitmap();
        }
        // adapt normalizes the path before it becomes the request's model.
        requestBuilder.load(adapt(path));
        display(requestBuilder, target, config);
    }

    /**
     * Every display overload ends here; the builder already carries its model and decoder type.
     */
    private void display(RequestBuilder requestBuilder, ImageView target, final DisplayConfig config) {
        final WeakReference<ImageView> mImageViewReference = new WeakReference<>(target);
        // A null target ends the call before any request is built.
        if (mImageViewReference.get() == null) {
            return;
        }

        // With no config the request is loaded as is, with no options, thumbnail or blur.
        if (config == null) {
            if (mImageViewReference.get() != null) {
                requestBuilder.into(mImageViewReference.get());
            }
            return;
        }


        // The factory maps config fields to RequestOptions; a null result means no options are
        // applied.
        final RequestOptionFactory optionFactory = new RequestOptionFactory(mContext);
        RequestOptions requestOptions = optionFactory.toTargetConfig(config);
        if (requestOptions != null) {
            requestBuilder.apply(requestOptions);
        }
        // 0 means no thumbnail; a negative value throws, and a positive one goes to Glide as the
        // size multiplier of a lower-resolution thumbnail request.
        if (config.getThumbnail() != 0) {
            if (config.getThumbnail() < 0) {
                throw new IllegalArgumentException(
                        "thumbnail value cannot a minus value");
            }
            requestBuilder.thumbnail(config.getThumbnail());
        }

        // Preload only fetches into Glide's caches and does not show the image, so the target view
        // and any effect view are left untouched.
        if (config.isPreLoad()) {
            requestBuilder.preload();
        } else if (config.getEffectOutputView() != null) {

            // Blurs the loaded bitmap onto the effect output view, waiting for its layout if needed
            RequestListener listener = new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, final Target target, DataSource dataSource, boolean isFirstResource) {
                    // Only bitmap results shown in an ImageView target are blurred; GIF results
                    // skip the effect.
                    if (resource instanceof Bitmap && target instanceof ImageViewTarget) {
                        final View targetView = ((ImageViewTarget) target).getView();
                        // A measured height of 0 means the effect view has not been laid out, so
                        // the blur waits until just before its next draw.
                        if (config.getEffectOutputView().getMeasuredHeight() == 0) {
                            final ViewTreeObserver vto = config.getEffectOutputView().getViewTreeObserver();
                            // If the observer is no longer alive no listener is added and the blur
                            // is skipped for this load.
                            if (vto.isAlive()) {
                                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        ViewTreeObserver obs = config.getEffectOutputView().getViewTreeObserver();
                                        // Removing the listener first makes the blur run once
                                        // rather than before every draw.
                                        obs.removeOnPreDrawListener(this);

                                        BlurTransformation blurTransform = new BlurTransformation(mContext, Glide.get(mContext).getBitmapPool(), config.getBlurRadius(), config.getBlurSample());
                                        blurTransform.transformToView((Bitmap) resource, targetView, config.getEffectOutputView());
                                        // Returning false cancels the current draw pass; the
                                        // blurred result is drawn on a later pass.
                                        return false;
                                    }
                                });
                            }
                        } else {
                            final BlurTransformation blurTransform = new BlurTransformation(mContext, Glide.get(mContext).getBitmapPool(), config.getBlurRadius(), config.getBlurSample());
                            blurTransform.transformToView((Bitmap) resource, targetView, config.getEffectOutputView());
                        }
                    }
                    // Returning false lets Glide still set the bitmap on the ImageView; the blur
                    // only adds output to the effect view.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Returning false leaves failure handling, such as an error placeholder, to
                    // Glide.
                    return false;
                }


            };

            // The builder is only sent to into() while the view is still reachable through the
            // weak reference.
            if (mImageViewReference.get() != null) {
                requestBuilder.listener(listener).into(mImageViewReference.get());
            }

        } else {
            if (mImageViewReference.get() != null) {
                requestBuilder.into(mImageViewReference.get());
            }
        }

    }

    @Override
    public void onLowMemory() {
        // Forwards the system low-memory signal so Glide can shrink its caches.
        Glide.get(mContext).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // Passes the trim level to Glide, which frees cache memory according to how severe the
        // level is.
        Glide.get(mContext).onTrimMemory(level);
    }

    @Override
    public void pauseRequest() {
        // Pauses only requests of the RequestManager for the stored context; requests started with
        // an activity or another context belong to other managers.
        Glide.with(mContext).pauseRequests();
    }

    @Override
    public void recycleGif(ImageView imageView) {
        // Only GIF drawables loaded by Glide are recycled; any other drawable is left as it is.
        if (imageView.getDrawable() != null && imageView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) imageView.getDrawable()).recycle();
        }
    }

    @Override
    public void release() {
        // Does nothing before init or after a release has run.
        if (isInit) {
            // clearMemory must run on the main thread, so from another thread the work is posted
            // to the main looper and done later.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                clearMemoryCache();
                // Destroying the stored context's RequestManager clears its requests.
                Glide.with(mContext).onDestroy();
                isInit = false;
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        clearMemoryCache();
                        Glide.with(mContext).onDestroy();
                        isInit = false;
                    }
                });
            }
        }
    }

    @Override
    public void resumeRequest() {
        Glide.with(mContext).resumeRequests();
    }


    @Override
    public void startGif(ImageView imageView) {
        if (imageView.getDrawable() != null && imageView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) imageView.getDrawable()).start();
        }
    }

    @Override
    public void stopGif(ImageView imageView) {
        if (imageView.getDrawable() != null && imageView.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) imageView.getDrawable()).stop();
        }
    }
}
