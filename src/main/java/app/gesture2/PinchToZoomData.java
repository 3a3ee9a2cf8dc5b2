/*
 * Immutable value holding a zoom factor plus x and y translations, with field-by-field equality
 * and hashing.
 */
package app.gesture2;

import app.collectors.HashUtils;

public final class PinchToZoomData {
    public final float zoom;
    public final float translateX;
    public final float translateY;

    public PinchToZoomData(float zoom, float translateX, float translateY) {
        this.zoom = zoom;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PinchToZoomData)) {
            return false;
        }

        PinchToZoomData data = (PinchToZoomData) object;

        // Float.compare, not ==, makes NaN equal NaN and keeps 0.0f apart from -0.0f, which
        // matches Float.hashCode so equal objects hash alike.
        return Float.compare(this.zoom, data.zoom) == 0
                && Float.compare(this.translateX, data.translateX) == 0
                && Float.compare(this.translateY, data.translateY) == 0;
    }

    @Override
    public final int hashCode() {
        // Hash follows the 31-multiplier pattern: zoom's hash times 31, then
        // HashUtils.combineFloat folds in translateX, and translateY's hash is added last.
        int zoomHash = Float.hashCode(zoom) * 31;
        zoomHash = HashUtils.combineFloat(zoomHash, translateX, 31);
        return Float.hashCode(translateY) + zoomHash;
    }


    @Override
    public final String toString() {
        return "PinchToZoomData(zoom=" + this.zoom + ", translateX=" + this.translateX + ", translateY=" + this.translateY + ")";
    }
}
