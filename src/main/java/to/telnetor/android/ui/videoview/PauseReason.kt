/*
 * Lists the reasons a pause can be attributed to. Broadcast-driven pauses use UNKNOWN. @Keep
 * preserves the constant names.
 */
package to.telnetor.android.ui.videoview

import androidx.annotation.Keep

@Keep
enum class PauseReason {
    AUDIO_BECOMING_NOISY,
    PIP_CLOSED,
    PIP_ENTER_FAIL,
    IN_APP_PIP_DISMISSED,
    UNOWNED_TIMEOUT,
    CONTROLLER_STOP,
    CAST_CLICK,
    OPEN_URL,
    START_ON_CAST_RUNNING,
    EXIT_FROM_FULLSCREEN,
    CAST_START,
    IN_APP_PIP_CONTROLS,
    UNKNOWN
}
