/*
 * Glide transformation that crops a bitmap to its centered square and paints that square as a
 * circle with transparent corners. outWidth and outHeight are ignored, so the output side always
 * equals the source's shorter side.
 */
package com.elrenor.teacher.utils.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * <pre>
 *     desc   : 圆形裁剪转换
 * </pre>
 */
public class CircleCropTransform extends BitmapTransformation {

    private static final String TRANSFORM_ID = "com.bumptech.glide.transformations.GlideCircleTransform";

    /**
     * 进行裁剪
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // For a 200x100 source, size is 100, x is 50 and y is 0, which keeps the middle square.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // A pooled bitmap of matching size is reused when one is returned; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A radius of half the side makes the circle touch all four edges, and the clamped shader
        // fills it with the square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * 唯一标识
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(TRANSFORM_ID.getBytes());
    }

    /**
     * All instances are equal and share one hash and one cache key, so Glide treats any two as the
     * same transformation.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCropTransform;
    }

    @Override
    public int hashCode() {
        return TRANSFORM_ID.hashCode();
    }
}
