/*
 * Base type for media tracks, which carries only the track kind.
 */
package one.video.player.tracks

abstract class Track(val type: TrackType) {
    enum class TrackType { AUDIO, VIDEO, TEXT }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching classes are required, so an audio track never equals a video track.
        if (javaClass != other?.javaClass) return false

        other as Track

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
