package app.chat3

import app.attachment.AttachmentsState
import app.ui6.AndroidTextField
import to.telnetor.android.data.db.entities.PostUnit

/**
 * ChatInputViewModel replaces this whole snapshot through copy on each restore.
 */
data class ChatMessageInputState(
    val messageTextBlocks: List<PostUnit.PostUnitText>,

    val textField: AndroidTextField,

    val attachments: AttachmentsState
)
