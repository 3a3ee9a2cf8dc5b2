/*
 * Pairs a queue tag with an audio server ID as one immutable value.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
data class AudioPlayerRestoreState(
    val queueTag: String,
    val audioServerId: String,
)
