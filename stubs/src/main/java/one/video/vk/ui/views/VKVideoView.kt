// Stand-in for the video player SDK's video view (that SDK is not served; the tree's copy of that
// view needs the SDK's whole UI layer, which the tree does not hold): a FrameLayout showing one
// ExoOneVideoPlayer through media3's PlayerView and its default controls. It has only the members
// the program's files call.
package one.video.vk.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import fullscreen.FullscreenController
import one.video.player.ExoOneVideoPlayer
import one.video.player.OneVideoPlayer
import one.video.player.model.VideoSource
import one.video.vk.PlayerControl

class VKVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val playerView = PlayerView(context)
    private val playerListeners = mutableListOf<OneVideoPlayer.Listener>()

    /** The player of the current video; null until a video is set and after [stop]. */
    var player: OneVideoPlayer? = null
        private set

    /** Handle of the current player. */
    val playerControl = PlayerControl { player }

    /** Told when the player's controls are shown or hidden. */
    var controlsVisibilityListener: ControlsVisibilityListener? = null
        set(value) {
            field = value
            playerView.setControllerVisibilityListener(
                value?.let { listener ->
                    PlayerView.ControllerVisibilityListener { visibility ->
                        listener.onControlsVisibilityChanged(visibility == VISIBLE)
                    }
                },
            )
        }

    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Registers [listener] for the events of the current and every later player of this view. */
    fun addPlayerListener(listener: OneVideoPlayer.Listener) {
        playerListeners.add(listener)
        player?.addListener(listener)
    }

    /** Sets [source] without starting it. */
    fun setVideo(source: VideoSource) {
        obtainPlayer().load(source, 0L, false)
    }

    /** Sets [source] and starts it. */
    fun play(source: VideoSource) {
        obtainPlayer().load(source, 0L, true)
    }

    /** Stops and releases the current player; the view then shows nothing. */
    fun stop() {
        val current = player ?: return
        current.stop()
        current.release()
        playerListeners.forEach { current.removeListener(it) }
        playerView.player = null
        player = null
    }

    /** The fullscreen button of the controls reports through [controller]. */
    fun setFullscreenController(controller: FullscreenController?) {
        playerView.setFullscreenButtonClickListener(
            controller?.let { PlayerView.FullscreenButtonClickListener { fullscreen -> it.notifyListeners(fullscreen) } },
        )
    }

    private fun obtainPlayer(): OneVideoPlayer {
        player?.let { return it }
        val created = ExoOneVideoPlayer(context)
        playerListeners.forEach { created.addListener(it) }
        playerView.player = created.exoPlayer
        player = created
        return created
    }
}
