package app.db

import app.playback.tracks.DialogEvent

/**
 * Receives what the player's settings sheets report (a picked video track, a picked speed); the
 * settings menu hands one to each sheet it opens.
 */
fun interface MultiplexHandler {
    fun onDialogEvent(event: DialogEvent)
}
