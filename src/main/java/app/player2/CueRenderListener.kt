/*
 * Turns every cue group the player emits into cue items and gives the same list to each of the
 * player's render listeners.
 */
package app.player2

import androidx.media3.common.text.CueGroup
import app.ui.helpers.AppHelpers
import androidx.media3.common.Player

class CueRenderListener(val player: ExoVideoPlayer) : Player.Listener {
    override fun onCues(cueGroup: CueGroup) {
        val items = AppHelpers.toCueItems(cueGroup)
        for (listener in player.renderListeners) {
            listener.action.setRenderItems(items)
        }
    }
}
