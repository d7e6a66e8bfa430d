/*
 * A Glide transformation for rounded corners. It center-crops the source to the requested size,
 * then draws the crop through a BitmapShader as a rounded rectangle into a pooled or new bitmap.
 * The corner radius is set once at construction from 4dp and the context's density. getInstance
 * keeps one shared instance built from the application context.
 */
package com.ixteren.bo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角图片：居中裁剪后画圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final int RADIUS_DP = 4;

    private static GlideRoundTransform instance;

    /**
     * Radius in pixels, e.g. 4dp at density 3 gives 12 px; it is part of getId, so results cached
     * at different densities are kept apart.
     */
    private final float radius;

    public GlideRoundTransform(Context context) {
        super(context);
        radius = context.getResources().getDisplayMetrics().density * RADIUS_DP;
    }

    public static GlideRoundTransform getInstance(Context context) {
        if (instance == null) {
            instance = new GlideRoundTransform(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the source to cover outWidth x outHeight and cuts off the overflow: a
        // 400x200 source for 100x100 becomes 200x100 and keeps the middle 100 columns.
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);

        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle matches the crop's size exactly, so the shader maps the crop one to one
        // and only the rounded corners are left undrawn.
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + radius;
    }
}
