/*
 * Rebuilds the SpeedSheet rows with the new value each time the player's volume changes.
 */
package app.playback.tracks

import player.BasePlayer
import player.PlayerListener

class SpeedStateListener(private val sheet: SpeedSheet) : PlayerListener {
    override fun onVolumeChanged(player: BasePlayer, volume: Float) {
        sheet.refreshSpeeds(volume)
    }
}
