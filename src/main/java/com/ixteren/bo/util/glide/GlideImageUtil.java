/*
 * Loads images with Glide. Most URL variants start from request(), which sets defaultRes as both
 * the loading and the error image and adds the optional transform. Each variant then adjusts the
 * request, by turning off the fade, using a separate loading image or fixing the decode size,
 * before calling into(). The resource-id loaders set no placeholder or error image. setBlurImage
 * builds its own request; it always blurs first and applies the caller's transform afterwards.
 */
package com.ixteren.bo.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 加载图片；transform 为 null 时按 ImageView 的 scaleType 显示
 */
public class GlideImageUtil {

    /**
     * 加载网络或本地图片，加载中和失败时显示 defaultRes
     */
    public static void setPhotoFast(Context context, BitmapTransformation transform, String url,
                                    ImageView imageView, int defaultRes) {
        request(context, transform, url, defaultRes).into(imageView);
    }

    /**
     * dontAnimate 为 true 时不做渐显（列表刷新时不闪）
     */
    public static void setPhotoFast(Context context, BitmapTransformation transform, String url,
                                    ImageView imageView, int defaultRes, boolean dontAnimate) {
        // Glide 3 request builders change themselves and return this, so dontAnimate takes effect
        // without reassigning the builder.
        DrawableRequestBuilder<String> builder = request(context, transform, url, defaultRes);
        if (dontAnimate) {
            builder.dontAnimate();
        }
        builder.into(imageView);
    }

    /**
     * 加载中显示 loadingRes，失败显示 errorRes
     */
    public static void setPhotoFast(Context context, BitmapTransformation transform, String url,
                                    ImageView imageView, int errorRes, int loadingRes) {
        // This placeholder replaces the defaultRes placeholder set in request(), so defaultRes,
        // passed here as errorRes, is shown only on failure.
        request(context, transform, url, errorRes).placeholder(loadingRes).into(imageView);
    }

    /**
     * 按 width x height 像素解码
     */
    public static void setPhotoFast(Context context, BitmapTransformation transform, String url,
                                    ImageView imageView, int defaultRes, int width, int height) {
        // Decodes at exactly width x height pixels, whatever the ImageView's size.
        request(context, transform, url, defaultRes).override(width, height).into(imageView);
    }

    public static void setPhotoResourceId(Context context, BitmapTransformation transform, int resId,
                                          ImageView imageView) {
        Glide.with(context).load(resId).transform(transform).into(imageView);
    }

    public static void setPhotoResourceId(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 模糊后显示（如个人页背景），transform 在模糊之后再做
     */
    public static void setBlurImage(Context context, BitmapTransformation transform, String url,
                                    ImageView imageView, int defaultRes) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                .placeholder(defaultRes).error(defaultRes);
        if (transform == null) {
            // bitmapTransform applies the transformations in the given order, so a rounded-corner
            // transform, for example, cuts the already blurred image.
            builder.bitmapTransform(new BlurTransformation(context));
        } else {
            builder.bitmapTransform(new BlurTransformation(context), transform);
        }
        builder.into(imageView);
    }

    private static DrawableRequestBuilder<String> request(Context context, BitmapTransformation transform,
                                                          String url, int defaultRes) {
        // Both the loading and the error image use defaultRes; callers that want a different
        // loading image replace the placeholder afterwards.
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                .placeholder(defaultRes).error(defaultRes);
        if (transform != null) {
            // With no transform, Glide fits the image according to the ImageView's scaleType.
            builder.transform(transform);
        }
        return builder;
    }
}
