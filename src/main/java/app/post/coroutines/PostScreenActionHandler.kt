/*
 * Handles one post-screen UI event for PostScreenViewModel. When invoked, it casts the stored
 * event to PostScreenEvent and branches on its subtype. Each branch does one of four things: sets
 * view-model state flows directly, queues work on the comment list interactor's loadQueue or
 * actionQueue, changes the draft through clearDraft and updateDraft, or sends a one-shot event on
 * uiEvents. Many draft and action branches do nothing while isSendingComment is true. The send
 * branch sets that flag itself before it launches the submit coroutine.
 */
package app.post.coroutines

import android.text.SpannableString
import android.util.Log
import androidx.compose.ui.text.TextRange
import androidx.lifecycle.viewModelScope
import app.comments.DeleteOrRestoreAction
import app.comments.Edge
import app.comments.LoadAction
import app.comments.NextCommentsLoader
import app.comments.PreviousCommentsLoader
import app.comments.ReactionUpdater
import app.comments.StateUpdateHandler
import app.blog.model.CommentAction
import app.blog.model.CommentsBottom
import app.blog.model.CommentsTop
import app.blog.model.RepliesBottom
import comments.RepliesTop
import app.ui.helpers.AppHelpers
import lazylayout.LambdaDispatcher
import drafts.DraftUpdate
import app.feed2.ImagesToView
import handlers.SendCompletionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import limits.PartsLimiter
import app.work2.SuspendInvoker
import app.messages.MessageSplitter
import messages.SmileMapper
import app.comment.actions.ActionClick
import app.comment.actions.AddSmile
import app.comment.actions.AttachClick
import app.comment.actions.AttachImagesPicked
import app.comment.actions.CommentActionsSheetState
import app.comment.actions.CommentAttachImageClick
import app.comment.actions.CommentEvent
import app.comment.actions.CommentHighlightEvent
import postui.CommentInputEvent
import app.comment.actions.CommentSendEvent
import app.comment.actions.ComplainComment
import app.comment.actions.DraftCancelEvent
import app.comment.actions.DraftOpenEvent
import app.comment.actions.DraftSubmitEvent
import postui.HighlightShown
import app.comment.actions.ImagesPickerClearEvent
import app.comment.actions.ImportantFlagEvent
import postui.InputFocusChange
import app.comment.actions.ItemsLayoutChange
import app.comment.actions.MediaEvent
import app.comment.actions.OnLinkClick
import app.comment.actions.OpenUrl
import app.comment.actions.PostAction
import app.comment.actions.PostCommentAction
import app.comment.actions.PostEvent
import postui.PostScreenEvent
import app.comment.actions.ReactionSelected
import app.comment.actions.RemoveAttach
import app.comment.actions.ReplyToComment
import app.comment.actions.ReplyToUser
import app.comment.actions.RestoreComment
import app.comment.actions.ScrollResetEvent
import app.comment.actions.ShowImagesView
import app.comment.actions.ShowMoreClick
import postui.StopLoadingEvent
import app.comment.actions.TextChanged
import concurrency.AppSchedulers
import app.comments.ListExtraState
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import updates.ViewModelStateUpdate

/**
 * Holds the view model and the event. The class implements suspend (CoroutineScope) -> Unit, so an
 * instance can be invoked as a suspend function that takes a scope.
 */
class PostScreenActionHandler(
    val viewModel: PostScreenViewModel,
    val event: PostEvent,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is never used: work runs in the caller's coroutine or is launched on
     * viewModelScope or attachments.scope. The cast to PostScreenEvent throws ClassCastException
     * for any other PostEvent.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val model = viewModel
        val ev = event as PostScreenEvent
        val eventChannel = model.uiEvents
        val loadingFlow = model.isSendingComment
        val stateFlow = model.commentListInteractor
        // With no comment list interactor the whole event is dropped, including events that never
        // touch the list, such as link clicks and draft input.
        if (stateFlow != null) {
            val repository = stateFlow.loadQueue
            when (ev) {
                is CommentEvent -> {
                    // When initialPost is set, a ListExtraState is queued on loadQueue. Otherwise
                    // a LoadAction is queued instead.
                    if (model.initialPost != null) {
                        val block = SuspendInvoker(model, 2)
                        val job = repository.enqueue(ListExtraState(stateFlow, 6, block))
                        // enqueue may return null; then the state is left unchanged and no handler
                        // or job is recorded.
                        if (job != null) {
                            // The state is replaced before the job finishes. StateUpdateHandler is
                            // attached next, so it runs on completion whether the job succeeds,
                            // fails or is cancelled.
                            stateFlow.state.value = stateFlow.state.value.copy(true, null, true)
                            job.invokeOnCompletion(StateUpdateHandler(stateFlow, 2))
                        }
                        if (job != null) {
                            // Only one comments load may run at a time.
                            model.commentsLoadJob?.cancel()
                            model.commentsLoadJob = job
                        }
                    } else {
                        // The job returned here is not stored in commentsLoadJob, so a later
                        // CommentEvent will not cancel it.
                        repository.enqueue(LoadAction(stateFlow, 1))
                    }
                }
                is ScrollResetEvent -> {
                    // Ignored while a comment is being sent. Otherwise the draft is cleared before
                    // it is updated, and the reset job is launched on the main dispatcher.
                    if (!loadingFlow.value) {
                        model.clearDraft()
                        model.updateDraft(LambdaDispatcher(27, ev))
                        model.viewModelScope.launch(AppSchedulers.mainDispatcher, block = ScrollResetJob(model))
                    }
                }
                is PostAction -> {
                    val item = ev.item
                    val l = stateFlow.replies
                    // Only these four item kinds trigger paging; any other item does nothing.
                    when (item) {
                        is CommentsTop -> stateFlow.topPager.load(item.anchor)
                        is CommentsBottom -> stateFlow.bottomPager.load(item.anchor)
                        is RepliesTop -> {
                            val thread = item.thread
                            val edgeLoader = PreviousCommentsLoader(stateFlow, thread)
                            // Replies above the thread's loaded range use PreviousCommentsLoader
                            // with Edge.TOP; replies below use NextCommentsLoader with
                            // Edge.BOTTOM.
                            l.loadPage(thread, Edge.TOP, edgeLoader)
                        }
                        is RepliesBottom -> {
                            val thread = item.thread
                            val edgeLoader = NextCommentsLoader(stateFlow, thread)
                            l.loadPage(thread, Edge.BOTTOM, edgeLoader)
                        }
                    }
                }
                is PostCommentAction -> {
                    // The sheet opens only when the comment exists in the current state and has at
                    // least one action. A missing comment or an empty list leaves the sheet as it
                    // was.
                    val actions = model.commentsState()?.comments?.get(ev.comment)?.actions
                    if (actions != null && !actions.isEmpty()) {
                        model.commentActionsSheet.value = CommentActionsSheetState(ev.comment, actions)
                    }
                }
                is ImagesPickerClearEvent -> {
                    model.commentActionsSheet.value = null
                }
                is ActionClick -> {
                    // Every comment action is ignored while a send is in progress.
                    if (!loadingFlow.value) {
                        val action = ev.action
                        val comment = ev.comment
                        when (action) {
                            CommentAction.EDIT -> {
                                val draft = model.draftState()
                                // Editing starts only when a draft exists and is enabled. The
                                // draft is cleared first, so the update starts from an empty
                                // draft.
                                if (draft != null && draft.isEnabled) {
                                    model.clearDraft()
                                    model.updateDraft(ViewModelStateUpdate(model, 23, comment))
                                    val attachments = model.attachmentsController()
                                    val images = model.commentsState()?.comments?.get(comment)?.images ?: emptyList()
                                    // Pending uploads are cancelled before the attachment map is
                                    // replaced. The new map holds the comment's images as remote
                                    // attachments keyed by image id; associateBy keeps the last
                                    // image for a repeated id. Example: images (id 1, url a) and
                                    // (id 2, url b) give {1: RemoteAttachment(1, a), 2:
                                    // RemoteAttachment(2, b)}. If the comment is missing, the map
                                    // becomes empty.
                                    attachments.cancelUploads()
                                    attachments.items.value = images.associateBy(
                                        { image -> image.id },
                                        { image -> RemoteAttachment(image.id, image.url) },
                                    )
                                }
                            }
                            CommentAction.DELETE -> {
                                // The interactor is read again here; if it is null, nothing is
                                // deleted.
                                val interactor = model.commentListInteractor
                                if (interactor != null) {
                                    val commentId = comment.id.localId
                                    val replyTarget = model.draftState()?.replyTarget
                                    if (replyTarget != null) {
                                        // The reply target is matched by local id: a
                                        // ReplyToComment gives its comment's localId, and a
                                        // ReplyToUser gives its commentId.
                                        val targetId = when (replyTarget) {
                                            is ReplyToComment -> replyTarget.comment.id.localId
                                            is ReplyToUser -> replyTarget.commentId
                                        }
                                        // The draft answers the comment being deleted.
                                        if (commentId == targetId) {
                                            model.clearDraft()
                                        }
                                    }
                                    val deleteOp = DeleteOrRestoreAction(interactor, comment, 0)
                                    // The delete is queued on actionQueue, not loadQueue.
                                    interactor.actionQueue.enqueue(deleteOp)
                                }
                            }
                            CommentAction.COMPLAIN -> {
                                // The !! requires a server id, so a comment that exists only
                                // locally throws NullPointerException here.
                                val serverId = comment.id.serverId!!
                                // trySend does not suspend. If the channel is full or closed, the
                                // complaint event is dropped silently.
                                model.complaintEvents.trySend(ComplainComment(serverId))
                            }
                            CommentAction.BLOCK_USER -> {
                                val user = comment.info.author
                                // A comment with no known author cannot be blocked from here.
                                if (user != null) {
                                    val blockOp = ListExtraState(stateFlow, 5, user)
                                    stateFlow.actionQueue.enqueue(blockOp)
                                }
                            }
                        }
                    }
                }
                is RestoreComment -> {
                    // Restore is not gated by isSendingComment, unlike the other comment actions.
                    val restoreOp = DeleteOrRestoreAction(stateFlow, ev.comment, 1)
                    stateFlow.actionQueue.enqueue(restoreOp)
                }
                is CommentHighlightEvent -> {
                    // The viewer opens at the first image whose url matches the selected one, or
                    // at 0 if none matches. Example: urls [u1, u2, u3] with u2 selected give index
                    // 1.
                    val urls = ev.images.map { image -> image.url }
                    val indexOf = urls.indexOf(ev.selected.url)
                    val index = if (indexOf >= 0) indexOf else 0
                    eventChannel.trySend(ShowImagesView(ImagesToView(urls, index)))
                }
                is ReactionSelected -> {
                    // Reactions are handled only after the post has loaded, because isOurPost
                    // compares the session user id with the post author's server id.
                    val data = model.viewState.value.post
                    if (data != null) {
                        // Like COMPLAIN, this requires the comment to have a server id.
                        val commentId = ev.comment.id.serverId!!
                        val current = ev.currentReaction
                        val selected = ev.selectedReaction
                        val isOurPost = AppHelpers.session().userId == data.author.serverId
                        if (selected == ReactionType.unknown) {
                            // Priority 6 is Android's Log.ERROR. An unknown reaction is only
                            // logged, never submitted.
                            Log.println(6, "PostCommentListInteractor", "selected unknown reaction, commentServerId $commentId, currentReaction $current")
                        } else {
                            val updater = ReactionUpdater(current, selected, stateFlow, commentId, isOurPost)
                            // Updates go to reactionDebouncer keyed by the comment's server id
                            // rather than being applied here.
                            stateFlow.reactionDebouncer.submit(commentId, updater)
                        }
                    }
                }
                is CommentInputEvent -> {
                    // All input events, including focus, attachment and send events, are ignored
                    // while a send is in progress.
                    if (!loadingFlow.value) {
                        val inputEvent: CommentInputEvent = ev
                        when (inputEvent) {
                            is TextChanged -> {
                                val value = inputEvent.value
                                val draft = model.draftState()
                                if (draft != null) {
                                    var parts = draft.parts
                                    val previous = draft.input
                                    val change = inputEvent.value.change
                                    val newText = value.text
                                    val oldText = previous.text
                                    // The texts are compared as plain strings, so a change to
                                    // spans alone is ignored. If there is no change record, the
                                    // new value is passed on as it is and the parts are not
                                    // recomputed.
                                    if (newText.toString() != oldText.toString()) {
                                        if (change == null) {
                                            model.updateDraft(LambdaDispatcher(29, value))
                                        } else {
                                            val insertStart = change.start
                                            val before = change.before
                                            val count = change.count
                                            val oldLength = oldText.length
                                            // The parts are updated according to the shape of the
                                            // change. If it starts at 0 and removes the whole old
                                            // text, the new text is parsed again. Otherwise a
                                            // longer text is an insertion, and a shorter one is an
                                            // edit with the flag true. Example: "hello" becoming
                                            // "hello!" with start 5, before 0 and count 1 goes to
                                            // applyInsertion.
                                            if (insertStart == 0 && oldLength == before) {
                                                // The whole text was replaced.
                                                parts = MessageSplitter.parse(newText.toString(), parts)
                                            } else if (oldLength < newText.length) {
                                                parts = MessageSplitter.applyInsertion(draft.parts, newText.toString(), oldText.toString(), insertStart, count)
                                            } else if (oldLength > newText.length) {
                                                parts = MessageSplitter.applyEdit(draft.parts, newText.toString(), insertStart, before, count, true)
                                            } else if (oldText.toString() != newText.toString()) {
                                                parts = MessageSplitter.applyEdit(draft.parts, newText.toString(), insertStart, before, count, false)
                                            }
                                            // The parts are capped with limit 1000 and the text is
                                            // rebuilt from them, so the shown text can differ from
                                            // what was typed.
                                            val limited = PartsLimiter.limit(1000, parts)
                                            val builder = MessageSplitter.buildText(limited)
                                            var selection = value.selection
                                            // Keep the cursor inside the rebuilt text.
                                            if (selection.end >= builder.length) {
                                                val length = builder.length
                                                selection = TextRange(length, length)
                                            }
                                            model.updateDraft(CommentInputStateUpdate(limited, builder, selection))
                                        }
                                    }
                                }
                            }
                            is AttachClick -> {
                                model.updateDraft(LambdaDispatcher(26, inputEvent))
                            }
                            is AddSmile -> {
                                val smile = inputEvent.smile
                                val draft = model.draftState()
                                if (draft != null) {
                                    val input = draft.input
                                    val smilePart = SmileMapper.toPart(smile)
                                    // The smile is inserted at the selection end, and the result
                                    // goes through the same 1000 limit and rebuild as typed text.
                                    val limited = PartsLimiter.limit(1000, MessageSplitter.insertSmile(draft.parts, smilePart, input.selection.end))
                                    val builder = MessageSplitter.buildText(limited)
                                    // The cursor moves past the smile's code, clamped to the
                                    // rebuilt length. Example: selection end 4 and code length 3
                                    // give cursor 7, unless the rebuilt text is shorter.
                                    val cursor = minOf(smilePart.code.length + input.selection.end, builder.length)
                                    model.updateDraft(CommentInputStateUpdate(limited, builder, model, TextRange(cursor, cursor)))
                                }
                            }
                            is DraftCancelEvent -> {
                                model.clearDraft()
                            }
                            is DraftSubmitEvent -> {
                                // Submitting only emits DraftOpenEvent on uiEvents; if trySend
                                // fails, the event is lost.
                                eventChannel.trySend(DraftOpenEvent)
                            }
                            is AttachImagesPicked -> {
                                val attachments = model.attachmentsController()
                                val uris = inputEvent.uris
                                // An empty pick is ignored. The upload runs on the attachments
                                // controller's own scope, not on viewModelScope.
                                if (uris.isNotEmpty()) {
                                    attachments.scope.launch(block = ImageUploadTask(attachments, uris))
                                }
                            }
                            is CommentAttachImageClick -> {
                                val attachKey = inputEvent.attachKey
                                // The index is the key's position among the state map's entries.
                                // The url list is built from the values of the same map, so the
                                // two line up: a local attachment gives its path and a remote one
                                // its url.
                                model.attachmentsController().state.value.entries.forEachIndexed { index, entry ->
                                    if (entry.key == attachKey) {
                                        val urls = model.attachmentsController().state.value.values.map { attachment ->
                                            when (attachment) {
                                                is LocalAttachment -> attachment.path
                                                is RemoteAttachment -> attachment.url
                                            }
                                        }
                                        eventChannel.trySend(ShowImagesView(ImagesToView(urls, index)))
                                        // This return ends the whole invoke after the first match.
                                        // A key that is not in the map opens nothing.
                                        return
                                    }
                                }
                            }
                            is RemoveAttach -> {
                                val attachments = model.attachmentsController()
                                val attachKey = inputEvent.attachKey
                                // The entry is removed inside update. If it was a local
                                // attachment, its upload job is cancelled. update may run the
                                // lambda again when the value changes at the same time, so cancel
                                // can be called more than once.
                                attachments.items.update { current ->
                                    val map = current.toMutableMap()
                                    val removed = map.remove(attachKey) as? LocalAttachment
                                    val uploadTask = removed?.uploadTask
                                    if (uploadTask != null) {
                                        uploadTask.job.cancel()
                                    }
                                    map
                                }
                            }
                            is CommentSendEvent -> {
                                val draft = model.draftState()
                                if (draft != null) {
                                    val input = draft.input
                                    // && binds tighter than ||, so a draft with attachments can be
                                    // sent even when its text is blank or the draft is disabled.
                                    if (!input.text.isBlank() && draft.isEnabled || draft.attachments.items.isNotEmpty()) {
                                        val target = draft.replyTarget
                                        // For a ReplyToComment target, the draft is first checked
                                        // against the target comment. If the target is missing
                                        // from the state, originalText is null and the send goes
                                        // ahead.
                                        if (target is ReplyToComment) {
                                            val commentState = model.commentsState()?.comments?.get(target.comment)
                                            val originalText: CharSequence? = commentState?.text?.let { text -> SpannableString.valueOf(text) }
                                            var changed = true
                                            if (originalText == input.text) {
                                                val images = commentState!!.images.map { image -> RemoteAttachment(image.id, image.url) }
                                                // The images are compared as an ordered list, so the
                                                // same attachments in a different order count as a
                                                // change.
                                                changed = images != model.attachmentsController().state.value.values.toList()
                                            }
                                            // An edit without changes only resets the draft.
                                            if (!changed) {
                                                model.attachmentsController().reset()
                                                model.updateDraft(DraftUpdate(25))
                                                return
                                            }
                                        }
                                        // The flag is set before the launch, so events handled
                                        // next already see a send in progress.
                                        // SendCompletionHandler runs when the submit ends in any
                                        // way, including failure or cancellation.
                                        loadingFlow.value = true
                                        model.viewModelScope.launch(block = PostSubmitCoroutine(model))
                                            .invokeOnCompletion(SendCompletionHandler(model, 7))
                                    }
                                }
                            }
                            is InputFocusChange -> {
                                if (model.draftState() != null) {
                                    val draft = model.draftState()
                                    // The draft is updated only when its focus differs from the
                                    // event, so repeated focus events cause no update.
                                    if (draft == null || draft.isFocused != inputEvent.focused) {
                                        if (inputEvent.focused) {
                                            model.updateDraft(DraftUpdate(23))
                                        } else {
                                            model.updateDraft(DraftUpdate(24))
                                        }
                                    }
                                }
                            }
                            is MediaEvent -> {
                                model.updateDraft(LambdaDispatcher(28, inputEvent))
                            }
                            is ImportantFlagEvent -> {
                                // Saves whatever draftState returns, which may be null.
                                model.saveDraft(model.draftState())
                            }
                        }
                    }
                }
                is StopLoadingEvent -> {
                    val queue = stateFlow.actionQueue
                    // The current job is read under the queue's lock and cancelled after the lock
                    // is released. If nothing is running, nothing happens.
                    val job = synchronized(queue) {
                        queue.currentJob
                    }
                    job?.cancel()
                }
                is HighlightShown -> {
                    val commentId = ev.commentId
                    val value = model.highlightedCommentId.value
                    // The highlight is cleared only when the shown id matches the stored one, so a
                    // late event for an older highlight does not clear a newer one.
                    if (value != null && commentId == value) {
                        model.highlightedCommentId.value = null
                    }
                }
                is ShowMoreClick -> {
                    // The busy flag checked is on loadQueue, but the load itself goes on
                    // actionQueue.
                    if (!repository.isBusy.value) {
                        stateFlow.actionQueue.enqueue(LoadAction(stateFlow, 0))
                    }
                }
                is ItemsLayoutChange -> {
                    val scrollChanges = model.scrollChanges
                    val previous = model.lastLayoutChange
                    model.lastLayoutChange = ev
                    val wasScrolled = model.hasUserScrolled
                    // hasUserScrolled stays true once set, which happens when the first visible
                    // index first differs from the default layout.
                    model.hasUserScrolled = model.hasUserScrolled ||
                        ev.firstVisibleIndex != PostScreenViewModel.defaults.layout.firstVisibleIndex
                    val pending = model.pendingScroll
                    // Once the pending item has become the first visible one, the pending scroll
                    // is cleared and ScrollToPendingItem runs on the io dispatcher.
                    if (pending != null && pending.index == ev.firstVisibleIndex) {
                        model.pendingScroll = null
                        model.viewModelScope.launch(AppSchedulers.ioDispatcher, block = ScrollToPendingItem(model, pending, ev))
                    }
                    if (model.trackScroll) {
                        // First user scroll while the last item was visible.
                        if (!wasScrolled && model.hasUserScrolled && previous != null) {
                            val range = previous.visibleRange
                            if (range != null && range.last == previous.itemCount - 1) {
                                model.scrollTrackingPaused = false
                                scrollChanges.trySend(Unit)
                                return
                            }
                        }
                        // While tracking is not paused, a signal is sent only when the last item
                        // is not visible or the range is unknown. Example: with itemCount 20,
                        // range 5..19 sends nothing and range 3..15 sends a signal.
                        if (!model.scrollTrackingPaused) {
                            val range = ev.visibleRange
                            if (range == null || range.last != ev.itemCount - 1) {
                                scrollChanges.trySend(Unit)
                            }
                        }
                    }
                }
                is OnLinkClick -> {
                    // A link the view model cannot open internally is sent out as an OpenUrl
                    // event.
                    if (!model.openInternalLink(ev.url)) {
                        val openUrlEvent = OpenUrl(ev.url)
                        eventChannel.trySend(openUrlEvent)
                    }
                }
            }
        }
    }
}
