/*
 * Sets up the post screen's comment section once the content is loaded. Drafts only reset the
 * screen state. Otherwise, unless a comments view model already exists, it creates one, stores it
 * and blanks the comments state. It then loads the post on the IO dispatcher, decides commenting
 * rights, starts the observers and refreshes if asked. A load failure is reported and shown as a
 * message on the error channel.
 */
package app.post.coroutines

import androidx.lifecycle.viewModelScope
import app.comment.actions.CommentMentions
import app.comment.actions.PostCommentInputUiState
import app.comment.actions.ShowMessage
import app.comments.PostCommentsViewModel
import app.concurrency.AppDispatchers
import app.di.TelnetorApp
import app.pririnex.log.CrashReporter
import app.model.BlogFlag
import app.model.PostContent
import app.ui6.AndroidTextField
import app.video.FeedPostCompositeEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

internal class PostScreenSetupContinuation(
    private val viewModel: PostScreenViewModel,
    private val post: FeedPostCompositeEntity,
    private val content: PostContent,
    private val isFirstLoad: Boolean,
) {
    suspend fun run() {
        // Drafts only reset the screen state; the comment setup below runs for published posts
        // only.
        if (post.post.isDraft) {
            PostScreenViewModel.resetState(viewModel)
            return
        }
        // Without this guard, a second run would build another comments view model and start every
        // observer twice.
        if (viewModel.postCommentsViewModel != null) {
            return
        }
        val commentsViewModel = PostCommentsViewModel(
            content,
            post,
            TelnetorApp.getUserInteractor(),
            TelnetorApp.getUserRepository(),
            TelnetorApp.getDiagnosticsLogger(),
            viewModel.database,
            TelnetorApp.getGson(),
            viewModel.viewModelScope,
            TelnetorApp.getApplicationInstance().syncScope.jobs,
        )
        // Storing it before the load makes later runs of this and the open continuation return
        // early, even while the load is still running.
        viewModel.postCommentsViewModel = commentsViewModel
        viewModel.currentCommentsState.value = PostScreenViewModel.emptyCommentsState
        val result = withContext(AppDispatchers.io) {
            runCatching {
                viewModel.loadPost(commentsViewModel, isFirstLoad)
            }
        }
        // The Boolean from loadPost decides whether the comments are refreshed once setup is done.
        result.onSuccess { shouldRefresh ->
            // Blacklisted users never comment; restricted comments stay open to the author only.
            val canComment = !post.blog.flags.contains(BlogFlag.IS_BLACK_LISTED) &&
                (!post.post.areCommentsRestricted ||
                    post.author.serverId == TelnetorApp.getCurrentUser().userId)
            viewModel.canComment = canComment
            // When commenting is not allowed, the input state is set to null.
            viewModel.commentInputState.value = if (canComment) {
                PostCommentInputUiState(
                    emptyList(),
                    AndroidTextField(),
                    true,
                    false,
                    true,
                    CommentMentions(emptyMap()),
                    null,
                    false,
                    false,
                )
            } else {
                null
            }
            // Each observer runs in its own coroutine in the view model's scope. Draft text is
            // observed on the default dispatcher and attachment uploads on IO.
            viewModel.postCommentsViewModel?.let { comments ->
                viewModel.viewModelScope.launch { viewModel.observeCommentsList(comments, post) }
                viewModel.viewModelScope.launch { viewModel.observeCommentsPaging(comments) }
                viewModel.viewModelScope.launch { viewModel.observeCommentActions() }
                viewModel.viewModelScope.launch { viewModel.observeReplyTarget() }
                viewModel.viewModelScope.launch { viewModel.observeCommentEvents(comments) }
                viewModel.viewModelScope.launch { viewModel.observeCommentErrors(comments) }
                viewModel.viewModelScope.launch { viewModel.observeMentionQuery() }
                viewModel.viewModelScope.launch { viewModel.observeCommentInput() }
                viewModel.viewModelScope.launch(AppDispatchers.default) { viewModel.observeDraftText() }
                viewModel.viewModelScope.launch(AppDispatchers.io) { viewModel.observeAttachmentUploads() }
            }
            if (shouldRefresh) {
                // The refresh is submitted through the comments view model's updates rather than
                // called directly.
                viewModel.postCommentsViewModel?.let { comments ->
                    comments.updates.submit { comments.refresh() }
                }
            }
        }
        // A failed load leaves the stored comments view model in place, so a later run stops at
        // the guard above.
        result.exceptionOrNull()?.let { error ->
            CrashReporter.report(error, CrashReporter.defaultFilter)
            viewModel.errorChannel.tryEmit(
                ShowMessage(to.telnetor.android.R.string.drafts_error_loading),
            )
        }
    }
}
