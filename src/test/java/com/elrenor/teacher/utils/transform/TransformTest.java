/*
 * Checks the Glide transforms on a 300x200 bitmap. CircleCropTransform gives a square the size of
 * the shorter side whatever the requested size, and RoundCropTransform keeps the source size. The
 * second test checks that two RoundCropTransform radii differ both in equals and in their disk
 * cache key.
 */
package com.elrenor.teacher.utils.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class TransformTest {

    /** The circle is the square of the shorter side; the rounded copy keeps the source size. */
    @Test
    public void outputSizes() {
        Bitmap wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // BitmapPoolAdapter keeps no bitmaps, so each transform allocates its own output.
        BitmapPoolAdapter pool = new BitmapPoolAdapter();

        Bitmap circle = new CircleCropTransform().transform(pool, wide, 100, 100);
        // The shorter side of 300x200 is 200, so the result is 200x200 and the 100x100 request
        // plays no part.
        assertEquals(200, circle.getWidth());
        assertEquals(200, circle.getHeight());

        Bitmap round = new RoundCropTransform(RuntimeEnvironment.getApplication()).transform(pool, wide, 100, 100);
        assertEquals(300, round.getWidth());
        assertEquals(200, round.getHeight());
    }

    /** Each rounded transform keeps its own radius: a later one changes neither its equality nor its cache key. */
    @Test
    public void eachRadiusIsItsOwnTransform() throws Exception {
        RoundCropTransform small = new RoundCropTransform(RuntimeEnvironment.getApplication(), 4);
        RoundCropTransform large = new RoundCropTransform(RuntimeEnvironment.getApplication(), 20);
        assertNotEquals(small, large);
        // Each transform writes its key into its own digest. Different digest bytes show that the
        // radius goes into the key.
        MessageDigest smallKey = MessageDigest.getInstance("SHA-256");
        MessageDigest largeKey = MessageDigest.getInstance("SHA-256");
        small.updateDiskCacheKey(smallKey);
        large.updateDiskCacheKey(largeKey);
        assertFalse(Arrays.equals(smallKey.digest(), largeKey.digest()));
    }
}
