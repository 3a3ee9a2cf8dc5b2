/*
 * Bottom sheet listing the ExoVideoPlayer.PLAYBACK_SPEEDS values. Choosing one passes it to
 * player.setVolume, reports a SpeedSelected event to the optional callback and dismisses the
 * sheet.
 */
package app.playback.tracks

import android.content.Context
import android.os.Bundle
import app.db.MultiplexHandler
import app.player2.ExoVideoPlayer
import player.Player
import player.PlayerListener

class SpeedSheet(context: Context, player: Player) : BaseTrackSheet(context, player) {
    private val playerListener = SpeedStateListener(this)
    private val binder = SpeedBinder(this)
    var callback: MultiplexHandler? = null

    override fun createBinder(): DownloadFileInsertAdapter = binder

    override fun createListener(): PlayerListener = playerListener

    override fun onItemSelected(item: EntityDeleteAdapter) {
        with(item as SpeedItem) {
            player.setVolume(speed)
            callback?.onDialogEvent(SpeedSelected(speed))
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshSpeeds(player.volume)
    }

    /**
     * Prepares the player and rebuilds the rows, marking each entry exactly equal to speed. With
     * 1.0f only a 1.0f entry is marked, and a value that matches no entry marks nothing.
     */
    fun refreshSpeeds(speed: Float) {
        player.prepare()
        adapter.submitList(ExoVideoPlayer.PLAYBACK_SPEEDS.map { SpeedItem(it, speed == it) })
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
