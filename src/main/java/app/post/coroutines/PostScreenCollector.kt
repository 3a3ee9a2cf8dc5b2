/*
 * Routes values from several post screen flows into one PostScreenViewModel, using caseIndex to
 * pick how each untyped value is cast and applied. Each index expects one value shape, so a
 * collector must be attached to a flow of matching type or the cast throws. Index 0 takes post
 * results and index 1 takes pairs of post result and post effect. Branches write view-model state,
 * launch a post refresh in viewModelScope, or push one-off events to viewModel.events.
 */
package app.post.coroutines

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.cache.entities.BlogFeatureFlag
import app.pririnex.log.CrashReporter
import app.comment.actions.Forbidden
import app.comment.actions.ShowMessage
import app.comments.NewCommentAdded
import app.comments.NewTopPageAdded
import app.comments.PageEvent
import app.common.state.ValueHolder
import app.blog.model.Cancelled
import app.blog.model.Error
import app.blog.model.InProgress
import app.blog.model.Sending
import app.blog.model.Sent
import app.feed2.ErrorResult
import app.feed2.KnobAlignment
import app.video.FeedPostCompositeEntity
import com.google.crypto.tink.shaded.protobuf.u0_2
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import to.telnetor.android.R
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

/**
 * One collector for several post screen flows; [caseIndex] selects which flow's values it handles.
 */
class PostScreenCollector(
  private val viewModel: PostScreenViewModel,
  private val caseIndex: Int,
) : FlowCollector<Any?> {
  /**
   * Casts to generic Result and Pair types cannot be checked at runtime, so a mismatched element
   * type fails only when its contents are used.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Any?) {
    // Indexes 0 to 5 have their own branches; any other index, negative ones included, falls
    // through to the send-result branch.
    when (caseIndex) {
      0 -> { // Loaded post
        val l = viewModel.uiState
        try {
          // getOrThrow rethrows a stored failure into the catch below, while a successful null
          // post leaves uiState untouched.
          val a3 = ((value as ValueHolder).value as Result<FeedPostCompositeEntity?>).getOrThrow()
          if (a3 != null) {
            l.value = viewModel.stateMapper.toViewState(a3)
          }
        } catch (e1: Exception) {
          CrashReporter.report(e1, CrashReporter.defaultSink)
          // Only subState is replaced, so the rest of the current view state stays on screen
          // beside the error.
          l.value = l.value.copy(subState = ErrorResult(e1))
        }
      }
      1 -> { // Loaded post paired with the latest post effect
        val (result, videoState) = value as Pair<*, *>
        // A failed or null post ends handling of this pair silently, so errors surface only
        // through index 0.
        val post = ((result as ValueHolder).value as Result<FeedPostCompositeEntity?>).getOrNull() ?: return
        val blog = post.blog
        val feedPost = post.post

        // Before currentPost is set, the effect decides what to do; afterwards, losing access to a
        // non-blacklisted post resets the state.
        if (viewModel.currentPost == null) {
          if (feedPost.hasAccess && !blog.attributes.has(BlogFeatureFlag.IS_BLACK_LISTED)) {
            when (videoState) {
              ControlsLogger, BoolValue -> viewModel.contentState.value = PostScreenViewModel.initialState
              is FinishedResult -> if (videoState.result.isFailure) {
                // The refresh runs in its own coroutine, so this emit returns without waiting for
                // it.
                viewModel.viewModelScope.launch {
                  viewModel.refreshPost(post, true)
                }
              }
              else -> throw NoWhenBranchMatchedException()
            }
          }
        } else if (!feedPost.hasAccess && !blog.attributes.has(BlogFeatureFlag.IS_BLACK_LISTED)) {
          viewModel.resetState()
        }
      }
      2 -> {
        val booleanValue = value as Boolean
        viewModel.updatePostState { it.copy(initialized = booleanValue) }
      }
      3 -> {
        val isLoading = value as Boolean
        viewModel.isLoading.value = isLoading
      }
      4 -> { // Page events (NewCommentAdded / NewTopPageAdded)
        val event = value as PageEvent
        when (event) {
          is NewCommentAdded -> {
            val unit = viewModel.findCommentUnit(event.commentServerId)
            if (unit != null) {
              val comment = unit.comment
              // Highlight the new comment
              viewModel.highlightedCommentId.value = comment.localId
              // Scroll to it
              viewModel.scrollToComment(comment.localId, KnobAlignment.CENTER, true, false)
            } else {
              // The comment is not loaded yet, keep it pending.
              viewModel.pendingNavigation = event
            }
          }
          is NewTopPageAdded -> {
            val unit = viewModel.findCommentUnit(event.firstCommentServerId)
            if (unit != null) {
              // If the fetched top page contains the first comment, scroll to it
              viewModel.scrollToComment(unit.comment.localId, KnobAlignment.BOTTOM, true, false)
            } else {
              viewModel.pendingNavigation = event
            }
          }
        }
      }
      5 -> {
        val map = value as Map<*, *>
        // The new post state is derived from the current one and the untyped map.
        viewModel.updatePostState { PostScreenViewModel.mapDownloadStats(it, map) }
      }
      else -> { // Send result
        val sending = value as Sending<*>?
        val eventChannel = viewModel.events
        // A null Sending and an InProgress state both leave the screen as it is.
        val state = sending?.state
        when (state) {
          null, is InProgress -> Unit
          is Sent -> {
            // Ends sending, leaves the screen and clears the vote-sending flag, in that order.
            viewModel.onSendingFinished()
            viewModel.navigator.back()
            viewModel.updatePostState { it.copy(isVoteSending = false) }
          }
          is Error -> {
            viewModel.onSendingFinished()
            val cause = state.cause
            // A 403 cause resets state and sends Forbidden; any other IOException, such as a
            // socket timeout, maps to the network message, and all remaining causes map to the
            // server message.
            if (u0_2.isHttpStatus(cause, 403)) {
              viewModel.resetState()
              // trySend does not suspend, and its result is not checked here.
              eventChannel.trySend(Forbidden)
            } else {
              @StringRes val stringRes =
                if (cause is IOException) R.string.network_unavailable_please_try_again_later else R.string.server_error_please_try_again_later
              eventChannel.trySend(ShowMessage(stringRes))
            }

          }
          Cancelled -> {
            // Cancelling only ends sending, with no message or navigation.
            viewModel.onSendingFinished()
          }
        }
      }
    }
  }
}
