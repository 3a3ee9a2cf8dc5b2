/*
 * Builds the post screen's lazy list. When post state exists, it adds the header, then either the
 * full body with its paragraphs and a poll or only the teaser, then a feed block and an actions
 * row. Comment rows come last. Each row's content is a class wrapped with composableLambdaInstance
 * that holds the state captured here rather than reading it at draw time. Comments do not depend
 * on post state and are added whenever the view model returns a comments state.
 */
package to.telnetor.android.ui.post.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavController
import om.PostScreenState
import to.telnetor.android.data.db.entities.AudioContext
import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.components.poll.pollItem
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import ll.PostAnalytics

internal class PostViewLazyColumnLambda(
    private val screenViewState: PostScreenState,
    private val viewModel: PostScreenViewModel,
    private val postAnalytics: PostAnalytics,
    private val onClickAuthor: (authorName: String) -> Unit,
    private val onClickSubscribe: (postId: String) -> Unit,
    private val onClickBuy: () -> Unit,
    private val rootViewModel: RootViewModel,
    private val context: Context,
    private val navController: NavController,
    private val pollAsyncState: PollAsyncState
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyColumn: LazyListScope,
    ) {
        val postViewState = screenViewState.postState
        // With null post state no post rows are added, though comments can still appear.
        if (postViewState != null) {
            // statScreen is read once here and shared by every paragraph row.
            val statScreen = viewModel.statScreen()
            lazyColumn.item(
                content = composableLambdaInstance(
                    1899488221, true, PostContentExceptComments1(postViewState, onClickAuthor)
                )
            )
            // Without a teaser the full post body is shown; otherwise only the teaser.
            if (postViewState.teaser == null) {
                lazyColumn.item(
                    content = composableLambdaInstance(946313464, true, PostContentExceptComments2(postViewState))
                )
                // An audio context is built only when post details are loaded; otherwise the
                // paragraphs get null.
                val audioFileContext = screenViewState.postDetails?.let { details ->
                    AudioContext(details.post, details.blog, details.author)
                }
                val paragraphs = postViewState.paragraphs
                // Adds one row per paragraph with no keys and a content type that is always null.
                // The same list serves both as the rows' items and as the list sent when an image
                // opens.
                lazyColumn.items(
                    paragraphs.size,
                    null,
                    PostContentTypeByIndex(paragraphs, PostContentItemsContentType),
                    composableLambdaInstance(
                        -632812321, true,
                        PostContentItemsDefault4(
                            paragraphs, audioFileContext, navController, statScreen, viewModel, paragraphs
                        )
                    )
                )
                // The poll row follows the paragraphs only in this non-teaser branch.
                lazyColumn.pollItem(pollAsyncState, 16)
            } else {
                lazyColumn.item(
                    content = composableLambdaInstance(
                        -1942200447, true, PostContentExceptComments4(postViewState, onClickSubscribe, onClickBuy)
                    )
                )
            }
            // The feed block and the actions row come after both branches, so teaser posts get
            // them too.
            lazyColumn.item(
                content = composableLambdaInstance(1040325076, true, PostContentExceptComments5(postViewState))
            )
            lazyColumn.item(
                content = composableLambdaInstance(
                    -1115802347, true,
                    PostActionsItem(postViewState, postAnalytics, context, screenViewState, pollAsyncState, rootViewModel)
                )
            )
        }
        val commentsState = viewModel.commentsState()
        if (commentsState != null) {
            val comments = commentsState.data.comments
            // Comment rows take their keys, content types and content from the comments list. A
            // comments state with an empty list adds no rows.
            lazyColumn.items(
                comments.size,
                PostCommentsItemsKey(comments, PostCommentsItemKey),
                PostCommentsItemsContentType(comments, PostCommentsItemContentType),
                composableLambdaInstance(
                    -632812321, true, PostCommentsItemsContent(comments, viewModel, commentsState, comments)
                )
            )
        }
    }

}
