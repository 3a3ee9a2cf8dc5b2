/*
 * Used as loadCommentDraft's transform for updatePostState; the spannable comes from the final
 * block list, so a name prefix appears in both the stored blocks and the field value.
 */
package app.post.coroutines

import android.text.SpannableStringBuilder
import app.comment.actions.PostCommentInputUiState
import app.comment.actions.ReplyToUser
import app.messages.MessagePart
import app.messages.SmileSpannable
import app.messages.TextPart
import app.richtext.RichTextFieldValue
import i1.H_2

/** Replaces the input text with the given blocks, prefixed by the reply target's name when replying. */
class ComposeStateTransform(
    private val `$arg`: List<MessagePart>,
) : Function1<PostCommentInputUiState, PostCommentInputUiState> {
    override fun invoke(uiState: PostCommentInputUiState): PostCommentInputUiState {
        val replyTo = uiState.replyTarget as? ReplyToUser
        var textBlocks = `$arg`
        if (replyTo != null) {
            val str = "${replyTo.user.name}, "
            // With user name Ann the list starts with TextPart("Ann, "); other reply target types
            // leave the blocks as given.
            textBlocks = listOf<MessagePart>(TextPart(str)) + textBlocks
        }
        val annotatedText: SpannableStringBuilder = SmileSpannable.buildSpannable(textBlocks)
        val length = annotatedText.length
        // Both arguments are the spannable's length, for example 10 and 10 for a 10-character
        // text.
        val selection = H_2.b(length, length)
        return uiState.copy(
            textBlocks,
            RichTextFieldValue(annotatedText, selection),
        )
    }
}
