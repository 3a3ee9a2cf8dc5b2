package app.tracks.selection

import app.player2.ExoVideoPlayer
import player.ChangeDispatcher

/**
 * What the track selection controller reports its track changes to: the player the tracks belong
 * to and the dispatcher holding that player's listeners.
 */
class TrackChangeNotifier(
    val player: ExoVideoPlayer,
    val dispatcher: ChangeDispatcher,
)
