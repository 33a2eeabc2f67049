/*
 * A Glide bitmap transformation that crops images to a circle through
 * TransformationUtils.circleCrop. All instances are interchangeable: equals accepts any
 * CircleCrop, hashCode returns one fixed value, and the disk cache key is the bytes of a fixed ID
 * string. As a result, cached outputs are shared across instances.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CircleCrop extends BitmapTransformation {
    public static final int VERSION = 1;
    /**
     * ID includes VERSION, so changing VERSION changes the disk cache key, and results cached
     * under the old key no longer match.
     */
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop" + "." + VERSION;
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCrop;
    }

    @Override
    public int hashCode() {
        return 1101716364;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }
}
