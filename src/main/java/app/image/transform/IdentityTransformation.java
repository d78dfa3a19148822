package app.image.transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

/**
 * Transformation that hands back the resource it is given; one shared INSTANCE serves every type.
 */
public final class IdentityTransformation<T> implements Transformation<T> {

    @SuppressWarnings("rawtypes")
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public com.bumptech.glide.load.engine.Resource<T> transform(Context context, com.bumptech.glide.load.engine.Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The resource is passed through unchanged, so nothing is added to the cache key.
    }
}
