package app.chat.message

import android.util.LongSparseArray
import app.cache.entities.Message2

/**
 * Pairs a message with its attachments, keyed by long values.
 */
data class DraftMessage(
    val message: Message2,
    val attachments: LongSparseArray<PublishAttachment>
)
