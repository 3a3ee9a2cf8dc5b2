/*
 * Mutable cache entry whose bitmap may be null; the cache still charges such an entry 100.
 */
package app.image;

import android.graphics.Bitmap;

public final class CachedBitmap {
    public Bitmap bitmap;
}
