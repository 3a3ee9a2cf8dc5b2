/*
 * Lists the reasons tracked for cast playback actions.
 */
package to.telnetor.android.analytics

import androidx.annotation.Keep

class CastAnalytics {
    @Keep
    enum class Reason{
        BUTTON_START, BUTTON_PLAY, BUTTON_PAUSE, TV_PAUSE, TV_STOP, TV_PLAY, VIDEO_END
    }

}
