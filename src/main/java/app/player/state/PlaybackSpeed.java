/*
 * Speed setting that keeps the stored speed apart from the effective one. playbackSpeed is 2.0
 * while isFastSpeed is set and equals the stored speed otherwise; DEFAULT is 1.0 with fast mode
 * off.
 */
package app.player.state;

public final class PlaybackSpeed {

    public static final PlaybackSpeed DEFAULT = new PlaybackSpeed(1.0f, false);
    public final boolean isFastSpeed;
    public final float playbackSpeed;
    public final float storedPlaybackSpeed;

    public PlaybackSpeed(float storedPlaybackSpeed, boolean isFastSpeed) {
        this.isFastSpeed = isFastSpeed;
        this.storedPlaybackSpeed = storedPlaybackSpeed;
        // Example: new PlaybackSpeed(1.5f, true) plays at 2.0 and still keeps 1.5 in
        // storedPlaybackSpeed.
        this.playbackSpeed = this.isFastSpeed ? 2.0f : storedPlaybackSpeed;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // playbackSpeed is left out because it follows from the other two fields.
            // Float.compare treats NaN as equal to itself, which plain == would not.
            return (other instanceof PlaybackSpeed) && this.isFastSpeed == ((PlaybackSpeed) other).isFastSpeed && Float.compare(this.storedPlaybackSpeed, ((PlaybackSpeed) other).storedPlaybackSpeed) == 0;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (Boolean.hashCode(this.isFastSpeed) * 31) + Float.hashCode(this.storedPlaybackSpeed);
    }

    @Override
    public String toString() {
        return "PlaybackSpeed(isFastSpeed=" + this.isFastSpeed + ", storedPlaybackSpeed=" + this.storedPlaybackSpeed + ")";
    }
}
