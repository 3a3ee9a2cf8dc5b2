package app.player.events

import com.google.android.gms.internal.play_billing.G_2

/**
 * Receiver of the player control events (seek, resume, save seek position, mute/unmute ...)
 * that the seek bar and control views send; app.dispatch.MediaAdapter implements it.
 */
interface VideoActionHandler {
    fun handleAction(action: G_2)
}
