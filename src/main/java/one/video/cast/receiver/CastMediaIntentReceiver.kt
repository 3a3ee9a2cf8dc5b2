package one.video.cast.receiver

import O6.g_2
import cast.CastListenerRegistry
import com.google.android.gms.cast.framework.media.MediaIntentReceiver

class CastMediaIntentReceiver : MediaIntentReceiver() {
    override fun onReceiveActionTogglePlayback(session: g_2) {
        // The default toggle only runs while no cast listeners are registered
        val listeners = CastListenerRegistry.listeners
        if (listeners.isNotEmpty()) {
            return
        } else {
            super.onReceiveActionTogglePlayback(session)
        }
    }
}
