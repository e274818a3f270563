/*
 * Glide calls transform with the source bitmap. The source is painted through a clamped shader
 * into a pooled ARGB bitmap of the same size, so outWidth and outHeight are not used. equals,
 * hashCode and updateDiskCacheKey all depend on radius, margin and corner type, which lets Glide
 * tell transformations apart in its memory and disk caches.
 */
package com.ralritor.punchcard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds all corners, or only the top ones, of the image inset by
 * margin.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Prefix of the cache key, so this key differs from other transformations that use the same
     * numbers.
     */
    private static final String ID = "com.ralritor.punchcard.utils.RoundedCornersTransformation";

    public enum CornerType {
        ALL, TOP
    }

    private int radius;
    private int margin;
    private CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Outside the rounded shape the result must be transparent, so the bitmap is marked as
        // having alpha.
        bitmap.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader places the source at its own coordinates, so the margin crops the image
        // rather than shrinking it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(bitmap);
        // For a 200x100 source with radius 10 and margin 5, the shape spans x 5..195 and y 5..95,
        // with corners of radius 10.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // The plain rectangle starts one radius below the inset top, at y=15 for margin 5 and
        // radius 10, so the top corners stay round while the lower ones are filled in.
        if (cornerType == CornerType.TOP) {
            // Squares off the bottom corners.
            canvas.drawRect(new RectF(margin, margin + radius, width - margin, height - margin), paint);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk key, so equal transformations hash alike; radius
        // 10, margin 5 and ALL give ID followed by "10,5ALL".
        return (ID + radius + "," + margin + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET is the UTF-8 constant from Glide's Key interface.
        messageDigest.update((ID + radius + "," + margin + cornerType).getBytes(CHARSET));
    }
}
