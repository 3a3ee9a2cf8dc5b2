/*
 * Owns an LRU cache of bitmap entries whose byte limit is set once from the heap size, and reads
 * bitmaps from it by string key.
 */
package app.image;

import android.graphics.Bitmap;

import app.photo.AppInstallTracker;

public final class BitmapCacheManager {
    public final BitmapLruCache cache;

    public BitmapCacheManager(AppInstallTracker appInstallTracker) {
        appInstallTracker.secondaryLoader.addOrDefer(this);
        // a tenth of the heap, rounded down to 4 KB and clamped to 4..16 MB
        int maxMemory = ((int) (((float) Runtime.getRuntime().maxMemory()) * 0.1f)) & -4096;
        int maxSize = 4194304;
        // For example, a 64 MB heap gives 6710886, rounded down to 6709248 and kept. A 32 MB heap
        // falls under 4 MB, so 4194304 is used. A heap with no limit saturates the int cast and is
        // clamped to 16 MB.
        if (maxMemory >= 4194304) {
            maxSize = 16777216;
            if (maxMemory <= 16777216) {
                maxSize = maxMemory;
            }
        }
        this.cache = new BitmapLruCache(maxSize);
    }

    public final Bitmap getBitmap(String key) {
        CachedBitmap entry = (CachedBitmap) this.cache.get(key);
        // A miss is looked up again while holding this manager's lock, and only a second miss
        // returns null. A hit whose entry holds no bitmap also returns null.
        if (entry == null) {
            synchronized (this) {
                entry = (CachedBitmap) this.cache.get(key);
                if (entry == null) {
                    return null;
                }
            }
        }
        return entry.bitmap;
    }
}
