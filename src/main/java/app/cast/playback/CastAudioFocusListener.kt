package app.cast.playback

import android.media.AudioManager
import app.cast2.PlayerController
import app.player6.PlayerState

/**
 * The cast controller's audio focus listener (AudioFocusListener's cast kind, moved here so that the
 * cast controller does not pull in the video players' kinds).
 */
class CastAudioFocusListener(
    private val x: Any
) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(res: Int) {
        val controller = x as PlayerController
        // With no connected cast session, focus changes are ignored.
        if (controller.isConnected) {
            val playing = controller.state.value.playState == PlayerState.PLAYED
            when (res) {
                -3 -> {}
                -2, -1 -> controller.pause()
                // Resumes only if the player was already playing when focus came back.
                1 -> if (playing) {
                    controller.play()
                }
            }
        }
        return
    }
}
