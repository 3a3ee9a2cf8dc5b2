/*
 * Acts as the restart block for PostCommentsListItem. Each time the composer runs it, the item is
 * drawn again with the arguments captured from the first call, and the flags the composer passes
 * in are ignored.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.Composer
import bm.CommentsListItem
import dimens.EventHandler
import om.OAuthWebClient
import om.PostCommentAction

internal class PostCommentsListItemContent(
    private val commentsUiState: Map<CommentsListItem.Comment, OAuthWebClient>,
    private val item: CommentsListItem,
    private val highlightCommentServerId: Long?,
    private val isSingleItem: Boolean,
    private val eventHandler: EventHandler<PostCommentAction.PostCommentEvent>,
    private val changed: Int,
) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The stored changed value is passed through coil.a_2.m1 with its lowest bit set, in place
        // of the incoming flags.
        PostCommentsListItem(
            commentsUiState,
            item,
            highlightCommentServerId,
            isSingleItem,
            eventHandler,
            composer,
            coil.a_2.m1(changed or 1),
        )
    }
}
