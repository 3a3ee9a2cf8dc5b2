package app.player

/**
 * A playback position: the playlist index and the position in it. For a live source the position
 * is measured from the live edge and [playerPositionMs] keeps the player's own position; otherwise
 * that is null.
 */
data class Window(
    val index: Int,
    val positionMs: Long,
    val playerPositionMs: Long?,
)
