/*
 * Player event that carries a progress fraction and is compared and hashed by that value.
 */
package app.events2;

public final class AudioProgressChange implements PlayerEvent {
    public final float progressFraction;

    public AudioProgressChange(float f) {
        progressFraction = f;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            // Float.compare instead of == makes NaN equal to NaN and 0.0 unequal to -0.0, which
            // matches Float.hashCode.
            return (o instanceof AudioProgressChange) && Float.compare(progressFraction, ((AudioProgressChange) o).progressFraction) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(progressFraction);
    }

    @Override
    public final String toString() {
        return "AudioProgressChange(progressFraction=" + progressFraction + ")";
    }
}
