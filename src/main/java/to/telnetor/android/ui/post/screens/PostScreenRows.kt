package to.telnetor.android.ui.post.screens

import analytics.PostAnalytics
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.blog.model.Comment
import app.blog.model.CommentsAnchor
import app.comment.actions.ShowMoreClick
import app.cache.entities.ContentRef
import app.comment.actions.ShowActionsClick
import app.comment.actions.PostImageClick
import app.comment.actions.PostScreenViewState
import app.navigation.RouteUtils
import app.ui.helpers.AppHelpers
import to.telnetor.android.theme.TitleTextStyle
import to.telnetor.android.ui.components.PostUnitView
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.feed.FeedPostLikeAction
import to.telnetor.android.ui.components.feed.FeedPostMenuAction
import to.telnetor.android.ui.components.feed.PostFooter
import to.telnetor.android.ui.components.feed.PostHeader
import to.telnetor.android.ui.components.feed.PostTagsView
import to.telnetor.android.ui.components.feed.TeaserPostView
import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.components.poll.pollViewItems
import to.telnetor.android.ui.feed.viewmodels.FeedItemMapper
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.mobile.R
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import app.comment.actions.ReactionSelected
import app.comment.actions.ReplyToComment
import app.reactions2.ReactionsUiState
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors

/**
 * The rows of the post page: the post drawn with the feed card's pieces, but with its whole body
 * (header, title, every unit and the poll, or the teaser when the reader has no access), then its
 * tags and footer, then one row per row of its comment list (the list's last rows, as
 * CommentListEffectHandler counts them): a comment shows its text and opens its actions sheet on a
 * click (its reply button and like below it), an anchor loads its page on a click. Nothing is added before the post is loaded.
 */
fun LazyListScope.postContent(
    state: PostScreenViewState,
    model: PostScreenViewModel,
    analytics: PostAnalytics,
    onLinkClick: (String) -> Unit,
    onTagClick: (String) -> Unit,
    onShareClick: () -> Unit,
    rootModel: RootViewModel,
    context: Context,
    navController: NavController,
    asyncState: PollAsyncState,
) {
    val post = state.post ?: return
    val feedItem = FeedItemMapper(AppHelpers.getCurrentAppConfig().userId, AppHelpers.getApplicationInstance()).map(post)
    val statScreen = model.getScreenName()

    item { PostHeader(feedItem.header) }
    when (val teaser = feedItem.teaser) {
        null -> {
            val title = feedItem.title
            if (!title.isNullOrEmpty()) {
                item {
                    Column {
                        Spacer(height = 8.dp)
                        Text(text = title, modifier = Modifier.padding(horizontal = 16.dp), style = TitleTextStyle)
                    }
                }
            }
            // One ContentRef, built from the post, its blog and author, is shared by every unit.
            val audioContext = ContentRef(post.post, feedItem.blog, post.user!!)
            // Links in the post's text go to the screen, which scrolls to the video of a link to this
            // same post and opens any other link.
            val linkHandler = object : UriHandler {
                override fun openUri(uri: String) = onLinkClick(uri)
            }
            items(feedItem.units) { unit ->
                CompositionLocalProvider(LocalUriHandler provides linkHandler) {
                    PostUnitView(
                        unit = unit,
                        audioContext = audioContext,
                        onClickNotHandled = {},
                        onImageClick = { clicked -> model.dispatch(PostImageClick(feedItem.units, clicked)) },
                        navController = navController,
                        statScreen = statScreen,
                    )
                }
            }
            pollViewItems(asyncState, 16.dp)
        }

        else -> item {
            TeaserPostView(
                state = teaser,
                onClickSubscribe = { levelServerId -> navController.navigate("BuySubscription/${feedItem.blog.url}/$levelServerId") },
                onClickBuy = { navController.navigate(RouteUtils.appendPostQuery("CyviLia", model.postId)) },
            )
        }
    }
    item {
        Column {
            Spacer(height = 15.dp)
            if (feedItem.tags.isNotEmpty()) {
                PostTagsView(feedItem.tags, { tag -> onTagClick(tag.serverId ?: tag.title) })
                Spacer(height = 20.dp)
            }
            PostFooter(
                footerViewState = feedItem.footer,
                onCommentsClick = null,
                onLikeClick = FeedPostLikeAction(analytics, feedItem),
                onShareClick = onShareClick,
                onPopupItemClick = { itemType -> FeedPostMenuAction(rootModel, feedItem, asyncState)(itemType) },
            )
        }
    }
    val comments = model.contentState ?: return
    items(comments.comments.allItems) { row ->
        // An anchor of the list loads the page it stands for: older or newer comments, or more
        // replies of a comment.
        if (row is CommentsAnchor) {
            Text(
                text = stringResource(R.string.post_show_comments),
                modifier = Modifier.clickable { model.handleEvent(ShowMoreClick(row)) }.padding(horizontal = 16.dp, vertical = 7.dp),
            )
            return@items
        }
        val ui = (row as? Comment)?.let { comments.commentsUiState[it] } ?: return@items
        val text = ui.text
        Column {
            Text(
                text = text.text,
                modifier = Modifier.clickable { model.handleEvent(ShowActionsClick(row)) }.padding(horizontal = 16.dp, vertical = 7.dp),
                inlineContent = text.inlineContent,
            )
            if (!row.isDeleted()) CommentFooter(row, ui.reactionsState, model)
        }
    }
}

/** Under a comment: its reply button and its like with the likes counted (a second click takes the like back). */
@Composable
private fun CommentFooter(comment: Comment, reactions: ReactionsUiState, model: PostScreenViewModel) {
    val liked = reactions.currentUserReaction == ReactionType.like
    val likes = reactions.reactions.firstOrNull { it.type == ReactionType.like }?.count ?: 0
    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.post_comments_list_comment_reply_button),
            modifier = Modifier.clickable { model.handleEvent(ReplyToComment(comment)) }.padding(end = 16.dp),
            style = AppTypography.contextPanel,
        )
        Icon(
            painter = painterResource(R.drawable.ic_like_24),
            contentDescription = null,
            modifier = Modifier.size(16.dp).clickable(enabled = reactions.isReactionsAccessible) {
                model.handleEvent(ReactionSelected(comment, reactions.currentUserReaction, ReactionType.like))
            },
            tint = if (liked) ThemeColors.accent else ThemeColors.iconMuted,
        )
        if (likes > 0) Text(text = likes.toString(), modifier = Modifier.padding(start = 4.dp), style = AppTypography.contextPanel)
    }
}
