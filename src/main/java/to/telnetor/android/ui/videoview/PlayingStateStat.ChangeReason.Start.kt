/*
 * Groups the reasons for playback state changes under one nested object. Start constants implement
 * StartReason, Stop is a StateMarker interface, and Unknown serves as both kinds.
 */
package to.telnetor.android.ui.videoview

import androidx.annotation.Keep
import player.StartReason
import app.videoview.StateMarker

object PlayingStateStat {

    object ChangeReason {

        @Keep
        enum class Start: StartReason {
            START_OR_RESUME,
            START_OR_RESUME_FOCUS_GAIN,

            }

        @Keep
        interface Stop : StateMarker

        @Keep
        data object Unknown : StartReason, StateMarker
    }
}
