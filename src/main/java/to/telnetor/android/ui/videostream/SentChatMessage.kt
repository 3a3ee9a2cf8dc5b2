/*
 * Records a sent message input with a timestamp. The secondary constructor takes it from
 * SystemClock.elapsedRealtime, which is unaffected by wall-clock changes.
 */
package to.telnetor.android.ui.videostream

import android.os.SystemClock

internal data class SentChatMessage(
    val timestamp: Long,
    val content: MessageInput,
) {
    constructor(
        content: MessageInput,
    ) : this(
        content = content,
        timestamp = SystemClock.elapsedRealtime(),
    )
}
