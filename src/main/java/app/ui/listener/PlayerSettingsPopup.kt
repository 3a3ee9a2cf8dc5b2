package app.ui.listener

import android.content.Context
import android.widget.PopupWindow
import app.player4.PlayerFunction
import player2.PlaybackRate
import player2.VideoQuality

/**
 * Context and the current quality and rate are plain constructor parameters; only the two
 * callbacks are kept as properties.
 */
class PlayerSettingsPopup(context: Context,
                          currentQuality: VideoQuality,
                          currentPlaybackRate: PlaybackRate,
                          @JvmField val onQuality: (Any?) -> Any?,
                          @JvmField val onPlaybackRate: PlayerFunction) {

    private var popup: PopupWindow? = null
}
