/*
 * A state reducer that replaces the comment input's attachments and text field with the values it
 * captured. The public constructors choose the kind. The four-argument one, whose view model
 * argument is not stored, gives kind 0, which clamps the selection. The three-argument one gives
 * kind 1, which keeps the selection exactly as passed.
 */
package app.post.coroutines

import android.text.SpannableStringBuilder
import androidx.compose.ui.text.TextRange
import app.comment.actions.PostCommentInputUiState
import app.ui6.AndroidTextField
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class CommentInputStateUpdate private constructor(
    private val kind: Int,
    private val `items`: ArrayList<Any?>,
    private val `text`: SpannableStringBuilder,
    private val `selection`: TextRange,
) : (PostCommentInputUiState) -> PostCommentInputUiState {

    constructor(`items`: ArrayList<Any?>, `text`: SpannableStringBuilder, `selection`: TextRange) : this (1, `items`, `text`, `selection`)

    constructor(`items`: ArrayList<Any?>, `text`: SpannableStringBuilder, `viewModel`: PostScreenViewModel, `selection`: TextRange) : this (0, `items`, `text`, `selection`)

    public override fun invoke(state: PostCommentInputUiState): PostCommentInputUiState {
        return when (kind) {
            0 -> {
                // For text of length 5, a selection of (2, 7) or (5, 5) becomes (5, 5), while (1,
                // 3) is kept as it is.
                var range = selection
                // Move the cursor to the end of the text when the selection reaches past it.
                if (range.end >= text.length) {
                    val length = text.length
                    range = TextRange(length, length)
                }
                state.copy(
                    attachments = items,
                    textState = AndroidTextField(text, range))
            }
            else -> state.copy(
                attachments = items,
                textState = AndroidTextField(text, selection))
        }
    }
}
