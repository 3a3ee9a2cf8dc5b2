/*
 * Player event shaped like AudioProgressChange but of a distinct type, so an instance of one never
 * equals an instance of the other.
 */
package app.events2;

public final class AudioProgressChangeFinish implements PlayerEvent {
    public final float progressFraction;

    public AudioProgressChangeFinish(float f) {
        progressFraction = f;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which
            // matches Float.hashCode.
            return (o instanceof AudioProgressChangeFinish) && Float.compare(progressFraction, ((AudioProgressChangeFinish) o).progressFraction) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(progressFraction);
    }

    @Override
    public final String toString() {
        return "AudioProgressChangeFinish(progressFraction=" + progressFraction + ")";
    }
}
