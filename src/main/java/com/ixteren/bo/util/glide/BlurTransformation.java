/*
 * A Glide transformation that blurs cheaply. It draws the source at a quarter of its size into a
 * pooled or new bitmap, then runs three rounds of a horizontal and a vertical box blur over the
 * pixel array. A radius of 8 on the small image spans 17 pixels, about 68 source pixels. The
 * returned bitmap keeps the reduced size whatever outWidth and outHeight are, and the view scales
 * it up. getId includes both constants, so cached results change when either constant changes.
 */
package com.ixteren.bo.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 高斯模糊背景：缩小后做三遍盒式模糊（近似高斯）
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int SAMPLING = 4;
    private static final int RADIUS = 8;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of 1: a 1080x1920 source gives 270x480, and a 3x3 source
        // gives 1x1.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        // Scaling the canvas by 1/4 makes drawBitmap at 0,0 fill the reduced bitmap;
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        // A second array lets each step read one array and write the other; blurring in place
        // would feed already averaged pixels back into the window.
        int[] buffer = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            // Horizontal step: pixels 1 apart, rows width apart, into buffer. The vertical step
            // swaps the roles (length height, step width, lineStep 1) and writes back into pixels,
            // which holds the result after the loop.
            boxBlur(pixels, buffer, width, height, 1, width);
            boxBlur(buffer, pixels, height, width, width, 1);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 沿一个方向做滑动平均：每条线 lines 个，线长 length，相邻像素间距 step，相邻线间距 lineStep
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        // The window holds 2 * 8 + 1 = 17 samples; the first loop seeds it for index 0, repeating
        // the edge pixel for negative positions.
        int window = RADIUS * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -RADIUS; i <= RADIUS; i++) {
                int p = in[base + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Each channel sum divided by 17 is an average of values up to 255, so every
                // channel stays below 256 and the shifted fields do not overlap.
                out[base + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // Sliding the window adds the pixel entering at i + 9 and drops the one leaving at
                // i - 8, so each output costs the same whatever the radius.
                int add = in[base + clamp(i + RADIUS + 1, length) * step];
                int remove = in[base + clamp(i - RADIUS, length) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xFF) - ((remove >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((remove >> 8) & 0xFF);
                b += (add & 0xFF) - (remove & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Repeats the edge pixel past either end: for length 5, index -3 maps to 0 and 7 maps to
        // 4.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public String getId() {
        return getClass().getName() + RADIUS + SAMPLING;
    }
}
