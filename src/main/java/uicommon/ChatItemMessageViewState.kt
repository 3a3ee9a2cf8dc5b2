/*
 * Holds the preformatted data one chat message item draws: key, content units, date and time
 * strings, ownership, read and delete flags, delivery state, paid-content state and optional
 * donation. Marked @Immutable so Compose can skip recomposing for equal instances.
 */
package uicommon

import androidx.compose.runtime.Immutable
import app.cache.entities.ChatRecord
import app.chat.event.Labeled
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.data.db.entities.PostUnit

/**
 * Содержит всё, что необходимо рисовать в представлении сообщения.
 */
@Immutable
data class ChatItemMessageViewState(
    val key: String,
    val messageId: ChatRecord,
    val teaser: List<String>,
    val content: List<PostUnit>,
    val date: String,
    val time: String,
    val isOwner: Boolean,
    val isDeleted: Boolean,
    val isRead: Boolean,
    val messageState: MessageState,
    val paidContentState: PaidContentState,
    val popup: List<Any>,
    val textStat: Int,
    val attachmentsStat: List<String>,
    val donation: MessagePrice?,
    val verificationCode: String?,
) : Labeled {
    /**
     * The label is the key, so items are told apart by key alone.
     */
    override fun getLabel(): String = key
}
