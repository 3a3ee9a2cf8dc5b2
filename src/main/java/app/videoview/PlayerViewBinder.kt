/*
 * A single lambda class whose kind selects one of three roles for a PlayerView bound to a
 * VideoViewState. Kind 0 enables the controller and returns a ViewDisposeResult for the host. Kind
 * 1 is a factory: it inflates the PlayerView from a Context, registers the host as its listener
 * and stores a weak reference to the view. Any other kind is an update step that attaches the
 * host's current ExoPlayer and controller setting to an existing view.
 */
package app.videoview

import android.content.Context
import android.view.LayoutInflater
import androidx.media3.ui.PlayerView
import effects.ViewDisposeResult
import java.lang.ref.WeakReference
import to.telnetor.android.R

class PlayerViewBinder(val playerHost: VideoViewState, val kind:Int) : (Any?) -> Any? {
    override fun invoke(uncastedAny: Any?): Any? {
        return when(kind) {
            0 -> {
                playerHost.controllerEnabled.value = true
                ViewDisposeResult(1, playerHost)
            }
            1 -> {
                (uncastedAny as Context).run {
                    (LayoutInflater.from(this)
                        .inflate(R.layout.view_player_zone, null) as PlayerView)
                        .apply {
                            this@apply.useController = false
                            this@apply.setShowNextButton(false)
                            this@apply.setShowPreviousButton(false)
                            // The controller-visibility listener is added only when the host
                            // supports a controller, while the fullscreen and layout listeners are
                            // always added.
                            if (this@PlayerViewBinder.playerHost.controllerSupported) {
                                setControllerVisibilityListener(playerHost)
                            }
                            setFullscreenButtonClickListener(playerHost)
                            addOnLayoutChangeListener(playerHost)
                            // The host keeps only a WeakReference, so holding playerViewRef does
                            // not keep the inflated view alive.
                            this@PlayerViewBinder.playerHost.playerViewRef = WeakReference(this)

                        }
                }
            }
            else ->{
                (uncastedAny as PlayerView).run {
                    playerHost.let { vs ->
                        val vp = vs.playerState.value as? ExoPlayerWrapper
                        // While the view is inactive, the view's player and controller are left
                        // exactly as they were. When it is active, any player state that is not an
                        // ExoPlayerWrapper detaches the player by setting null.
                        if (vs.isViewActive.value) {
                            if (vp != null) {
                                this.setPlayer(vp.exoPlayer)
                            } else {
                                this.setPlayer(null)
                            }
                            if (vs.controllerSupported) {
                                useController = vs.controllerEnabled.value
                            }
                        }
                    }

                }
                // The update role returns Unit, unlike the other two kinds, which return their
                // result object.
                Unit
            }

        }


    }

}
