/*
 * Bundles the comment input's render state into one value; a null context means no input mode is
 * set.
 */
package app.comment.actions

import app.messages.MessagePart
import app.ui6.AndroidTextField

data class PostCommentInputUiState(
    val messageTextBlocks: List<MessagePart>,
    val textField: AndroidTextField,
    val isEnabled: Boolean,
    val canSend: Boolean,
    val canAttach: Boolean,
    val attach: AttachState,
    val context: CommentInputMode?,
    val isShowSmiles: Boolean,
    val isShowKeyboard: Boolean
)
