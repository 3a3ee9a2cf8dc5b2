/*
 * Cached photo record stored as "Photos", with URL, pixel width and height, byte size, blur and
 * download flags and an update time; it also serves as a BitmapCacheSource.
 */
package app.cache.entities;

import app.image.BitmapCacheSource;
import entity.ServerEntity;

public final class PhotoEntity extends ServerEntity implements BitmapCacheSource {
    public int width;
    public int height;
    public boolean isBlurred;
    public int sizeBytes;
    public boolean isDownloaded;
    public long updatedAt = 0;
    public String url;

    /**
     * Only this constructor sets url; the no-argument one leaves it null.
     */
    public PhotoEntity(String id) {
        super(0);
        this.url = id;
    }

    @Override
    public final String getEntityType() {
        return "Photos";
    }

    public PhotoEntity() {
        super(0);
    }
}
