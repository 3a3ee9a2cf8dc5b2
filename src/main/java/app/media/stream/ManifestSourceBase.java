/*
 * Abstract base whose constructor passes three nulls to EntityDeleteAdapter.
 */
package app.media.stream;

public abstract class ManifestSourceBase extends EntityDeleteAdapter {
    protected ManifestSourceBase() {
        super(null, null, null);
    }
}
