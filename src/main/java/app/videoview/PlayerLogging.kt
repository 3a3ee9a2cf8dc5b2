package app.videoview

import android.media.AudioManager
import app.logging.describeVideo
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.db.entities.PostUnit

/**
 * Diagnostics events of one player: each event carries the video it plays (where it was opened
 * from, vid and id) as its source.
 */
class PlayerEventLogger(
    private val videoContext: VideoContext,
    private val unit: PostUnit,
) {
    fun logEvent(name: String, value: String?) {
        AppHelpers.getDiagnostics().logEvent(name, source = describeVideo(videoContext, unit), value = value ?: "")
    }
}

/**
 * Only an active working state is playing.
 */
fun PlayerState2.isPlaying(): Boolean = this is WorkingState && isActive

/**
 * A short state for log lines: a working state as active/inactive (+ buffering), others by name.
 */
fun PlayerState2.toSimpleString(): String =
    when (this) {
        is WorkingState -> (if (isActive) "active" else "inactive") + (if (isBuffering) ",buffering" else "")
        else -> toString()
    }

/**
 * An AudioManager.AUDIOFOCUS_REQUEST_* result as a word for logs.
 */
val Int.statusName: String
    get() = when (this) {
        AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> "granted"
        AudioManager.AUDIOFOCUS_REQUEST_FAILED -> "failed"
        AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> "delayed"
        else -> toString()
    }

/**
 * An AudioManager.AUDIOFOCUS_* change as a word for logs.
 */
fun audioFocusChangeName(change: Int): String =
    when (change) {
        AudioManager.AUDIOFOCUS_GAIN -> "gain"
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> "gainTransient"
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> "gainTransientMayDuck"
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> "gainTransientExclusive"
        AudioManager.AUDIOFOCUS_LOSS -> "loss"
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "lossTransient"
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> "lossTransientCanDuck"
        else -> change.toString()
    }
