/*
 * Abstract base whose constructor passes null, null and false to PostDeferredAccessDao.
 */
package app.media.stream;

public abstract class StreamSourceBase extends PostDeferredAccessDao {
    protected StreamSourceBase() {
        super(null, null, false);
    }
}
