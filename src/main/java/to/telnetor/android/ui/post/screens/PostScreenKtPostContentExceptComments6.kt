/*
 * Builds the lazy-list item content for the post screen. FeedPost renders the post's feed item
 * with content and comment click actions built from analytics and the screen data. Popup menu
 * choices go either to the root view model as a complaint event or to the poll state to revoke a
 * vote.
 */
package to.telnetor.android.ui.post.screens

import analytics.PostAnalytics
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import postscreen.PostScreenState
import postscreen.PostScreenStateData
import to.telnetor.android.ui.components.feed.FeedPost
import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.components.popup.PopupMenuItemType
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.ui.root.viewmodels.RootViewModel

// List item with the post itself (without comments), followed by a small gap.
private fun postContentExceptCommentsItem(
    postViewState: PostScreenStateData,
    postAnalytics: PostAnalytics,
    context: Context,
    screenViewState: PostScreenState,
    pollAsyncState: PollAsyncState,
    rootViewModel: RootViewModel,
): @Composable LazyItemScope.() -> Unit = {
    FeedPost(
        postViewState = postViewState.feedItem,
        containerColor = null,
        postContentAction =
            postContentAction(
                postAnalytics,
                postViewState,
            ),
        postCommentAction =
            postCommentAction(
                postAnalytics,
                context,
                postViewState,
            ),
        onPopupItemClick = { type ->
            when (type) {
                // A complaint is sent only when the screen state holds a post entity. authorName
                // and serverId must then be non-null, because the !! operators throw
                // NullPointerException otherwise.
                PopupMenuItemType.COMPLAIN -> {
                    screenViewState.post?.entity?.let {
                        rootViewModel.sendEvent(
                            RootEvent.ComplainAction(
                                isPost = true,
                                authorName = it.authorName!!,
                                targetId = it.serverId!!,
                            ),
                        )
                    }
                }

                // Revoking is delegated to the poll state passed in, and every other popup type
                // falls through to the no-op branch.
                PopupMenuItemType.REVOKE_VOTE -> {
                    pollAsyncState.revoke()
                }

                else -> Unit
            }
        },
    )
    Spacer(modifier = Modifier.size(8.dp))
}
