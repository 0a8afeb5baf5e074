package com.elrenor.teacher.utils.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * desc   : 圆角裁剪转换
 */
public class RoundCropTransform extends BitmapTransformation {

    /**
     * Feeds the disk cache key and hashCode; changing it orphans earlier cached results.
     */
    private static final String TRANSFORM_ID = "com.bumptech.glide.transformations.GlideRoundTransform";
    private float radius = 0f;

    public RoundCropTransform(Context context) {
        // Default corner radius is 4 dp.
        this(context, 4);
    }

    public RoundCropTransform(Context context, int dp) {
        super(context);
        // Converted to pixels once here, at construction.
        radius = SizeUtils.dp2px(dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result keeps the source's own width and height.
        return roundCrop(pool, toTransform);
    }

    /**
     * Paints the whole source through a clamped shader into a rounded rectangle with this
     * transform's radius; the area outside the corners stays transparent. A null source yields null.
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    /**
     * 唯一标识
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((TRANSFORM_ID + radius).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        // Equality, hashCode and the cache key depend on the class, the fixed ID and the radius.
        return o instanceof RoundCropTransform && ((RoundCropTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * TRANSFORM_ID.hashCode() + Float.floatToIntBits(radius);
    }

}
