package app.playback.tracks

/**
 * A playback speed row of [SpeedSheet]: the speed and whether it is the player's current one. The
 * identity given to the base class is the speed's hash code.
 */
class SpeedItem(
    val speed: Float,
    val selected: Boolean,
) : EntityDeleteAdapter(speed.hashCode(), true)
