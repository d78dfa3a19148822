package app.image.transform;

import android.content.Context;

import java.security.MessageDigest;

import m2.k_2;

/**
 * Transformation that hands back the resource it is given; one shared INSTANCE serves every type.
 */
public final class IdentityTransformation<T> implements k_2<T> {

    @SuppressWarnings("rawtypes")
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public o2.k_2<T> b(Context context, o2.k_2<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // The resource is passed through unchanged, so nothing is added to the cache key.
    }
}
