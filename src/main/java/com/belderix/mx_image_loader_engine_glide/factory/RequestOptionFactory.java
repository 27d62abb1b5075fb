/*
 * Builds one Glide RequestOptions from a DisplayConfig in a fixed order: caching, placeholder,
 * error image and size override, then a single transform call that holds the scale transform and
 * the rounded corners. The context is kept only to convert the corner radius from dp to pixels.
 * Each call starts from fresh options, so nothing carries over from one config to the next.
 */
package com.belderix.mx_image_loader_engine_glide.factory;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belderix.config.DisplayConfig;
import com.belderix.config.RadiusConfig;
import com.belderix.factory.DisplayConfigFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a DisplayConfig into Glide RequestOptions: caching, placeholder and error images, size,
 * scale type and rounded corners (radius in dp, on the corners that radiusDirection names).
 */
public class RequestOptionFactory extends DisplayConfigFactory<RequestOptions> {

    private final Context mContext;

    public RequestOptionFactory(Context context) {
        mContext = context;
    }

    @Override
    public RequestOptions toTargetConfig(DisplayConfig config) {
        // Disk caching is either Glide's automatic strategy or none at all, and the memory cache
        // is skipped whenever the config turns it off.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(config.isCacheOnDisc() ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .skipMemoryCache(!config.isCacheInMemory());
        // A value of -1 means no resource id. A resource id takes priority over a drawable, and
        // when neither is set no placeholder is applied.
        if (config.getLoadingImageResId() != -1) {
            options = options.placeholder(config.getLoadingImageResId());
        } else if (config.getLoadingImageDrawable() != null) {
            options = options.placeholder(config.getLoadingImageDrawable());
        }
        // The error image follows the same rule: the resource id first, then the drawable.
        if (config.getLoadErrorImageResId() != -1) {
            options = options.error(config.getLoadErrorImageResId());
        } else if (config.getLoadErrorImage() != null) {
            options = options.error(config.getLoadErrorImage());
        }
        // The size is overridden only when both sides are positive. A config with just one side
        // set keeps Glide's own sizing.
        if (config.getResizeWidth() > 0 && config.getResizeHeight() > 0) {
            options = options.override(config.getResizeWidth(), config.getResizeHeight());
        }
        // Transforms are collected here and applied in one call, because a second transform call
        // would replace the first. The scale transform is added first, so the corners are cut
        // after scaling.
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        switch (config.getScaleType()) {
            case FitCenter:
                transformations.add(new FitCenter());
                break;
            case CenterCrop:
                transformations.add(new CenterCrop());
                break;
            case CircleCrop:
                transformations.add(new CircleCrop());
                break;
            case CenterInside:
                transformations.add(new CenterInside());
                break;
            default:
                break;
        }
        if (config.getRadius() > 0) {
            // The radius is given in dp. For example, 8 dp at density 2.0 gives 16 px on each
            // rounded corner.
            float px = config.getRadius() * mContext.getResources().getDisplayMetrics().density;
            int direction = config.getRadiusDirection();
            // radiusDirection is a bit mask. Each corner whose RadiusConfig bit is set gets the
            // radius and the others get 0, passed in Glide's order: top-left, top-right,
            // bottom-right, bottom-left.
            transformations.add(new GranularRoundedCorners(
                    (direction & RadiusConfig.RadiusTopLeft) != 0 ? px : 0,
                    (direction & RadiusConfig.RadiusTopRight) != 0 ? px : 0,
                    (direction & RadiusConfig.RadiusBottomRight) != 0 ? px : 0,
                    (direction & RadiusConfig.RadiusBottomLeft) != 0 ? px : 0));
        }
        // When no scale type matches and the radius is zero, transform is never called and Glide's
        // defaults apply.
        if (!transformations.isEmpty()) {
            options = options.transform(transformations.toArray(new Transformation[0]));
        }
        return options;
    }
}
