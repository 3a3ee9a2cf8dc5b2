/*
 * Clears a comment highlight by dropping the local flag and then telling the event handler which
 * comment id was cleared, which may be null.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.MutableState
import dimens.EventHandler
import om.PostCommentAction

internal class HighlightClear(
    private val eventHandler: EventHandler<PostCommentAction.PostCommentEvent>,
    private val highlightCommentServerId: Long?,
    private val isHighlighted: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is reset before the event is sent, so the item already shows as not highlighted
        // if onEvent throws.
        isHighlighted.value = false
        eventHandler.onEvent(PostCommentAction.PostCommentEvent.HighlightCleared(highlightCommentServerId))
    }
}
