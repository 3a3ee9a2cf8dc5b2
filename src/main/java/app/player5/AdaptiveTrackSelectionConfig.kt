/*
 * Holds the frame-size bounds used for adaptive track selection, with a DEFAULT ranging from 144p
 * to 4320p. Equality compares all four sizes, while hashCode and toString also include a constant
 * false adaptiveToViewport value that has no backing property.
 */
package app.player5

import one.video.player.model.FrameSize

data class AdaptiveTrackSelectionConfig(
    val minFrameSize: FrameSize,
    val maxFrameSize: FrameSize,
    val minInitialFrameSize: FrameSize,
    val adaptiveToViewportMinFrameSize: FrameSize,
) {

    companion object {

        @JvmStatic
        val DEFAULT = AdaptiveTrackSelectionConfig(
            minFrameSize = FrameSize._144p,
            maxFrameSize = FrameSize._4320p,
            minInitialFrameSize = FrameSize._144p,
            adaptiveToViewportMinFrameSize = FrameSize._144p,
        )
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is AdaptiveTrackSelectionConfig -> false
        else -> minFrameSize == other.minFrameSize
                && maxFrameSize == other.maxFrameSize
                && minInitialFrameSize == other.minInitialFrameSize
                && adaptiveToViewportMinFrameSize == other.adaptiveToViewportMinFrameSize
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier hash. The constant false term changes every hash in the
        // same way, so equal configs still hash equally.
        var result = minFrameSize.hashCode()
        result = 31 * result + maxFrameSize.hashCode()
        result = 31 * result + minInitialFrameSize.hashCode()
        // adaptiveToViewport is always off
        result = 31 * result + false.hashCode()
        result = 31 * result + adaptiveToViewportMinFrameSize.hashCode()
        return result
    }

    override fun toString(): String {
        // The output lists adaptiveToViewport=false between the initial and viewport sizes, in the
        // same order that hashCode uses.
        return "AdaptiveTrackSelectionConfig(" +
                "minFrameSize=$minFrameSize, " +
                "maxFrameSize=$maxFrameSize, " +
                "minInitialFrameSize=$minInitialFrameSize, " +
                "adaptiveToViewport=${false}, " +
                "adaptiveToViewportMinFrameSize=$adaptiveToViewportMinFrameSize" +
                ")"
    }
}
