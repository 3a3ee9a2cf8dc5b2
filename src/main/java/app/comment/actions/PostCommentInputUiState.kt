package app.comment.actions

import app.ui6.AndroidTextField
import app.ui.post_editor.PostEditorComposables

/**
 * context is nullable; every other field must be given when the state is built.
 */
internal data class PostCommentInputUiState(
    val messageTextBlocks: List<PostCommentEditText>,
    val textField: AndroidTextField,
    val isEnabled: Boolean,
    val canSend: Boolean,
    val canAttach: Boolean,
    val attach: AttachState,
    val context: PostEditorComposables?,
    val isShowSmiles: Boolean,
    val isShowKeyboard: Boolean
)
