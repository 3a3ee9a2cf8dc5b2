/*
 * Routes clicks on the player controls to one action, chosen by the integer fixed when the
 * listener is built, so one listener class serves several buttons of a SimpleControlsView. Each
 * branch reads what it needs from that view at click time rather than keeping a copy, so values
 * set after the listener is attached still apply. Most branches first report a
 * ControlsInternalEvent through handleControlsEvent and then perform the action, so that report
 * comes before the effect.
 */
package app.controls.touch

import android.view.View
import app.settings.Audio
import app.settings.DialogDismissListener
import app.settings.Quality
import app.settings.SettingsItem
import app.settings.SettingsMenu
import app.settings.Speed
import app.settings.Subtitles
import app.ui.bind.SettingsShowListener
import one.video.controls.view.buttons.SettingsButton
import one.video.controls20.SimpleControlsView
import scene.ContentScaler
import scene.ScaleType

/**
 * actionId picks the branch in onClick; any value outside 0 to 8, negatives included, falls
 * through to the else branch.
 */
class ControlsClickListener constructor(
    val controlsView: SimpleControlsView,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val action = actionId
        val controls = controlsView
        when (action) {
            0 -> {
                val listener = controls.b0
                if (listener != null) {
                    listener.handleControlsEvent(ControlsInternalEvent.BUTTON_CLICKED)
                }
                val callback = controls.j0
                if (callback != null) {
                    callback.invoke()
                }
            }
            1 -> {
                val player = controls.o0
                if (player != null) {
                    var list = controls.K
                    // An empty K falls back to audio, subtitles, quality and speed; listOfNotNull
                    // drops the trailing null, so the default list has four entries.
                    if (list.isEmpty()) {
                        val defaultOptions = arrayOf<SettingsItem?>(Audio, Subtitles, Quality, Speed, null)
                        list = listOfNotNull(*defaultOptions)
                    }
                    val listener = controls.b0
                    if (listener != null) {
                        listener.handleControlsEvent(ControlsInternalEvent.SETTINGS_CLICKED)
                    }
                    val button: SettingsButton = controls.P
                    val settingsFlag = controls.n0
                    val dialogsListener = controls.q0
                    val context = button.context
                    val menu = SettingsMenu(context, player, settingsFlag, dialogsListener, list)
                    // Both listeners are attached before show(), so the callback for the first
                    // showing is not missed.
                    menu.setOnShowListener(SettingsShowListener(button))
                    menu.setOnDismissListener(DialogDismissListener(button, 4))
                    menu.show()
                    button.d = menu
                }
            }
            2 -> {
                val listener = controls.b0
                if (listener != null) {
                    listener.handleControlsEvent(ControlsInternalEvent.SCALE_CLICKED)
                }
                controls.s0.showControls(false, true)
                val scaler: ContentScaler? = controls.e0
                if (scaler != null) {
                    val scaleType = scaler.scaleType
                    // Only FIT and CROP swap with each other; any other scale type is left
                    // unchanged, because this when has no else branch.
                    when (scaleType) {
                        ScaleType.FIT -> {
                            scaler.setScaleType(ScaleType.CROP)
                        }
                        ScaleType.CROP -> {
                            scaler.setScaleType(ScaleType.FIT)
                        }
                    }
                }
            }
            3 -> {
                controls.g0?.enterPip()
            }
            4 -> {
                controls.s0.showControls(false, true)
                controls.h0?.onToggle()
            }
            5 -> {
            }
            6 -> {
                controls.i0_3?.invoke()
            }
            7 -> {
                val listener = controls.b0
                if (listener != null) {
                    listener.handleControlsEvent(ControlsInternalEvent.BUTTON_CLICKED)
                }
            }
            8 -> {
                val player = controls.o0
                // Nothing happens unless a player is present and isSeeking() returns true.
                if (player != null && player.isSeeking()) {
                    // When m() is true, l(true) runs before the pause; otherwise a ready player is
                    // stopped and one that is not ready is only paused.
                    if (controls.m()) {
                        controls.l(true)
                        // o0 is read again instead of reusing player, so the pause goes to
                        // whichever player is set once l(true) has run.
                        val currentPlayer = controls.o0
                        currentPlayer?.pause()
                    } else {
                        val currentPlayer = controls.o0
                        if (currentPlayer != null) {
                            if (currentPlayer.isReady()) {
                                currentPlayer.stop()
                            } else {
                                currentPlayer.pause()
                            }
                        }
                    }
                }
            }
            else -> {
                controls.J?.invoke()
            }
        }
    }
}
