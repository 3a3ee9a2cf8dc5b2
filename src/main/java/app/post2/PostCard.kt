/*
 * Lays out one post as a full-width column: a header with a popup menu, then either the post body
 * or its teaser, the advertiser line, optional tags and the footer. Every click-handler object is
 * built inside remember and keyed on the values it captures. It is rebuilt only when one of those
 * keys changes, for example when a new viewState arrives. So recomposition does not allocate fresh
 * callbacks, and no handler keeps a stale post.
 */
package app.post2

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.PostTracker
import app.context.PostContextAction
import app.media.MediaState
import app.navigation.Navigator
import app.post.header.PostHeader
import app.post.teaser.PostTeaser
import app.post.ui.PopupAction
import app.root.RootViewModelAction
import app.theme.Spacing
import app.ui.components.VerticalSpacer
import app.chat.ui.PollState
import app.chat.ui.PollViewModel
import app.ui6.ResultState
import com.google.android.gms.internal.play_billing.G_2
import kotlin.Unit
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import uicommon.PostReactionAction

@Composable
fun PostCard(
    viewState: FeedPostViewState,
    onHeaderClick: (Long) -> Unit,
    rootViewModel: RootViewModel,
    pollViewModel: PollViewModel,
    onPopupItemClick: (Long) -> Unit,
    postTracker: PostTracker,
    navController: Navigator,
    messageBarState: ResultState,
    onPostClick: (Any?) -> Unit,
    onContentClick: (Any?) -> Unit,
    onVoteClick: (PollState) -> Unit,
    contentKey: String,
    mediaState: MediaState,
    onTeaserClick: (Any?) -> Unit,
    onTeaserAction: () -> Unit,
    onTagClick: (String) -> Unit,
    onTagLongClick: (String) -> Unit,
    onFooterClick: () -> Unit,
    context: Context,
) {
    // The 16dp bottom padding keeps this card apart from whatever is laid out below it.
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        val tags = viewState.tags
        val headerViewState = viewState.headerViewState
        val teaser = viewState.teaser

        // Keyed on all seven captured values, so the popup action is rebuilt if any of them
        // changes and never refers to an old post or view model.
        val onPopupAction = remember(
            rootViewModel,
            viewState,
            pollViewModel,
            onPopupItemClick,
            postTracker,
            navController,
            messageBarState
        ) {
            PopupAction(rootViewModel, viewState, pollViewModel, onPopupItemClick, postTracker, navController, messageBarState)
        }
        PostHeader(headerViewState, onHeaderClick, onPopupAction)

        // Posts with a teaser show only the teaser instead of the full content
        if (teaser == null) {
            // Combines postTracker and onPostClick with this post's state, and keying on viewState
            // rebuilds it when the card is reused for another post.
            val onOpenPost = remember(postTracker, onPostClick, viewState) {
                PostCardCallback(postTracker, onPostClick, viewState, 1)
            }
            PostContent(
                viewState,
                pollViewModel,
                onOpenPost,
                onContentClick,
                onVoteClick,
                navController,
                contentKey,
                mediaState
            )
        } else {
            PostTeaser(teaser, onTeaserClick, onTeaserAction)
        }

        // Receives the nullable advertiserInfo and padding whose start and end match the card's
        // horizontal spacing, with 11dp on top and none below.
        G_2.c(
            viewState.advertiserInfo,
            PaddingValues(
                start = Spacing.horizontalPadding,
                top = 11.dp,
                end = Spacing.horizontalPadding,
                bottom = 0.dp
            )
        )
        // This 15 gap is always added, while the 20 gap below comes only with tags, so a post
        // without tags goes straight from here to the footer.
        VerticalSpacer(height = 15)

        if (tags.isNotEmpty()) {
            PostTags(tags, onTagClick, onTagLongClick)
            VerticalSpacer(height = 20)
        }

        val footerViewState = viewState.footerViewState
        // Each footer handler is remembered with only the keys it captures, so a new context
        // rebuilds just the context action and leaves the other two in place.
        val onReactionClick = remember(postTracker, viewState) {
            PostReactionAction(postTracker, viewState)
        }
        val onRootAction = remember(rootViewModel, viewState) {
            RootViewModelAction(rootViewModel, 28, viewState)
        }
        val onContextAction = remember(postTracker, context, viewState) {
            PostContextAction(postTracker, context, viewState, 12)
        }
        PostFooter(footerViewState, onFooterClick, onReactionClick, onRootAction, onContextAction)
    }
}
