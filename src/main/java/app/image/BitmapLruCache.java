/*
 * LRU cache that charges each CachedBitmap 100 plus its bitmap's byte count, so a 100x100
 * ARGB_8888 bitmap costs 40100 and a null bitmap costs 100.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        String cacheKey = (String) key;
        Bitmap nullableBitmap = ((CachedBitmap) value).bitmap;
        return nullableBitmap == null ? 100 : 100 + nullableBitmap.getByteCount();
    }
}
