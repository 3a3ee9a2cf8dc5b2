/*
 * Pairs an audio id with a playback position stored as a Long.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
data class AudioPlayerPositionLocal(
    val audioId: String,
    val position: Long,
)
