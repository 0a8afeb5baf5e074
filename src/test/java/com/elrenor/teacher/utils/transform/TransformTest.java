package com.elrenor.teacher.utils.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransformTest {

    /** The circle is the square of the shorter side; the rounded copy keeps the source size. */
    @Test
    public void outputSizes() {
        Bitmap wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        BitmapPoolAdapter pool = new BitmapPoolAdapter();

        Bitmap circle = new CircleCropTransform().transform(pool, wide, 100, 100);
        assertEquals(200, circle.getWidth());
        assertEquals(200, circle.getHeight());

        Bitmap round = new RoundCropTransform(RuntimeEnvironment.getApplication()).transform(pool, wide, 100, 100);
        assertEquals(300, round.getWidth());
        assertEquals(200, round.getHeight());
    }
}
