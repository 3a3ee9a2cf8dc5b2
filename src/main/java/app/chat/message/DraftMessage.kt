package app.chat.message

import android.util.LongSparseArray
import app.cache.entities.Message
import to.telnetor.android.data.db.entities.UploadFileEntity

/**
 * Pairs a message with its attachments (the message's upload files), keyed by their local ids.
 */
data class DraftMessage(
    val message: Message,
    val attachments: LongSparseArray<UploadFileEntity>
)
