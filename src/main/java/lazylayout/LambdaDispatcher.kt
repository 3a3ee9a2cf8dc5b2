/*
 * Packs many unrelated single-argument callbacks into one function object, choosing the behaviour
 * by an integer kind and the object it captured at construction. Each call to invoke casts the
 * captured value and the argument to the types its kind expects, then acts on them. The kinds
 * cover drag-to-scroll handling for two pager states, ViewModel factories, dispose callbacks, DAO
 * relation loaders, navigation and selection setup, and reducers that return an updated copy of a
 * PostCommentInputUiState. No state is kept between calls except what lives inside the captured
 * object.
 */
package lazylayout

import app.analytics.FeedTracker
import android.app.Application
import android.util.Log
import api.RequestSpec
import checks.Checks
import collection.RelationIdMap
import collection.RelationMap
import com.vk.id.internal.api.VKIDApiService
import comment.AttachAvailabilityChanged
import comment.CommentSelection
import app.comment.actions.PostCommentInputUiState
import comment.ReplyRequest
import app.comment.actions.ReplyToUser
import app.db.dao.AuthorDao
import app.db.dao.ContactListPageUserLinkDao
import app.db.dao.PollDao
import app.db.dao.SubscriberDao
import app.db.dao.UserDao_Impl
import app.donate.AddSmile
import app.donate.DonationSendInput
import effects.DisposeCallback
import errors.IllegalBranchException
import app.feed.FeedFilter
import app.feed.filter.ChangeTabEvent
import grid.GridPage
import grid.ScrollState
import grid.ViewportProvider
import app.download.AppHelpers
import app.ui6.AndroidTextField
import app.common.state.Keeper
import app.common.state.LifecycleStateObserver
import math.MathUtils
import app.messages.SmileSpannable
import app.messages.TextPart
import navigation.NavigationBuilder
import navigation.NavigationLambdas
import navigation.NavigationOptions
import navigation.NavigationOptionsBuilder
import pager.ViewportOffset
import predicates.ValueFilter
import ranges.TextRanges
import selection.HandleAnchor
import selection.HandleInfo
import selection.PagerHolder
import selection.SelectionKeys
import app.semantics.ToastSink
import app.core.StringUtils
import app.compose.TagsFilterViewState
import textfield.HandleKind
import app.sync.flow.ScrollMeasurement
import to.telnetor.android.domain.models.Smile
import to.telnetor.android.ui.donate.DonateViewModel
import to.telnetor.android.ui.donate.DonationWidgetViewModel
import to.telnetor.android.ui.feed.filter.dialog.tags.FeedFilterTagsViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import app.videoview.ErrorState
import app.videoview.FallbackPreviewController
import videoview.PendingState
import videoview.PlaybackIdle
import app.videoview.PreparingStage
import app.videoview.ScreenEvent
import app.coroutine2.SuspendState
import kotlin.coroutines.cancellation.CancellationException

// Runs one of several single-argument lambdas, selected by kind, over the captured value.
class LambdaDispatcher(
    val kind: Int,
    val captured: Any?,
) : (Any?) -> Any? {

    /**
     * Takes captured before kind and ignores its third argument, so callers with that argument
     * order end up with the same instance as the primary constructor.
     */
    constructor(captured: Any?, kind: Int, unused: Any?) : this(kind, captured)

    /**
     * Ignores name and fixes the kind to 13, so invoking the result releases the keeper.
     */
    constructor(name: String, keeper: Keeper) : this(13, keeper)

    /**
     * A captured value or argument of the wrong type for the current kind fails at the cast with
     * ClassCastException, because no kind checks types before casting.
     */
    override fun invoke(p1: Any?): Any? {
        // Always zero; the scroll kinds return its negation to report that nothing was consumed
        // when scrolling in that direction is impossible.
        val amount = 0.0f

        when (kind) {
            // Turns a drag delta into whole-page moves. The delta is negated and added to pending.
            // Once pending passes 0.5 in magnitude, it is rounded to a page offset and the page is
            // applied only if the current page and any anchor can both resolve that offset. Any
            // remainder still above 0.5 is treated as not consumed. For example, a remainder of
            // 1.2 after a delta of 3.7 leaves 2.5, and -2.5 is returned.
            0 -> {
                val self = captured as FeedPagerState
                var delta = -(p1 as Float)
                if (delta < 0f && !self.canScrollBack() || delta > 0f && !self.canScrollForward()) {
                    return -amount
                }
                // Pending should already be settled from the previous call; if it is not, this is
                // reported but execution continues.
                if (!(Math.abs(self.pending) <= 0.5f)) {
                    Checks.reportIllegalState("entered drag with non-zero pending scroll")
                }
                // Only this kind marks the state as dragging; kind 4 runs the same steps without
                // doing so.
                self.dragging = true
                self.pending += delta
                if (Math.abs(self.pending) > 0.5f) {
                    val oldPending = self.pending
                    val rounded = Math.round(oldPending)
                    // The page lookup's direction flag is the inverse of reverse. The anchor
                    // lookup below always passes true.
                    val page = (self.stateFlow.value as ViewportPage).pageAt(rounded, !self.reverse)
                    var state: ViewportPage? = null
                    if (page != null) {
                        val anchor = self.anchor
                        if (anchor != null) {
                            val anchorPage = anchor.pageAt(rounded, true)
                            if (anchorPage != null) {
                                self.anchor = anchorPage
                                state = page
                            }
                        } else {
                            state = page
                        }
                    }

                    if (state != null) {
                        self.applyPage(state, self.reverse, true)
                        // Writing Unit pushes a new emission to observers after the page changes.
                        self.valueFlow.value = Unit
                        // adjust receives the part of pending that applyPage consumed, which is
                        // the old pending minus whatever pending holds now.
                        self.adjust(oldPending - self.pending, state)
                    } else {
                        // If no page could be resolved, any running stage is cancelled and the
                        // same adjustment is made against the current page instead.
                        self.stageState?.cancel()
                        self.adjust(
                            oldPending - self.pending,
                            self.currentPage()
                        )
                    }
                }
                if (!(Math.abs(self.pending) <= 0.5f)) {
                    delta -= self.pending
                    self.pending = 0.0f
                }
                return -delta
            }

            1 -> {
                val selfVm = captured as DonateViewModel
                val smile = p1 as Smile
                selfVm.dispatch(AddSmile(smile))
                return Unit
            }

            2 -> {
                val smiles = captured as DonationSendInput
                return DonationWidgetViewModel(smiles)
            }

            3 -> {
                val dispatcher = captured as ViewportProvider
                return dispatcher.valueFor(p1 as Int?)
            }

            4 -> {
                // Follows the same steps as kind 0 for a grid ScrollState, but rounds with
                // MathUtils.roundToInt and never sets a dragging flag.
                val scroll = captured as ScrollState
                var delta = -(p1 as Float)
                if (delta < 0f && !scroll.canScrollBack() || delta > 0f && !scroll.canScrollForward()) {
                    return -amount
                }
                if (!(Math.abs(scroll.pending) <= 0.5f)) {
                    Checks.reportIllegalState("entered drag with non-zero pending scroll")
                }
                scroll.pending += delta
                if (Math.abs(scroll.pending) > 0.5f) {
                    val oldPending = scroll.pending
                    val nearest = MathUtils.roundToInt(oldPending)
                    val page = (scroll.stateFlow.value as GridPage).pageAt(nearest, !scroll.reverse)
                    var state: GridPage? = null
                    if (page != null) {
                        val anchor = scroll.anchor
                        if (anchor != null) {
                            val anchorPage = anchor.pageAt(nearest, true)
                            if (anchorPage != null) {
                                scroll.anchor = anchorPage
                                state = page
                            }
                        } else {
                            state = page
                        }
                    }

                    if (state != null) {
                        scroll.applyPage(state, scroll.reverse, true)
                        scroll.valueFlow.value = Unit
                        scroll.adjust(oldPending - scroll.pending, state)
                    } else {
                        scroll.stageState?.cancel()
                        scroll.adjust(
                            oldPending - scroll.pending,
                            scroll.currentPage()
                        )
                    }
                }
                if (!(Math.abs(scroll.pending) <= 0.5f)) {
                    delta -= scroll.pending
                    scroll.pending = 0.0f
                }
                return -delta
            }

            5 -> {
                // Called on completion with an optional throwable, and settles the stage state
                // through a compare-and-set retry loop.
                val stage = captured as PreparingStage
                val throwable = p1 as Throwable?
                // Retries until the state update is applied atomically.
                while (true) {
                    val value = stage.stageStateFlow.value
                    var nextState = value as SuspendState
                    // A ScreenEvent or PlaybackIdle state is written back unchanged, so the loop
                    // exits on the first successful compare-and-set.
                    if (nextState !is ScreenEvent && nextState != PlaybackIdle) {
                        if (nextState !is PendingState) {
                            // Any state other than ScreenEvent, PlaybackIdle or PendingState
                            // throws at once instead of being retried.
                            throw IllegalBranchException(0)
                        }
                        nextState = when {
                            // Cancellation counts as a normal stop and returns to idle; any other
                            // throwable becomes an ErrorState.
                            throwable is CancellationException -> PlaybackIdle
                            throwable != null -> ErrorState(throwable)
                            else -> {
                                val message = AppHelpers.concatPair(
                                    "VkGlobalState: ",
                                    StringUtils.concat(stage.toString(), " completion without result")
                                )
                                // Priority 6 is Android's error level; the null check covers
                                // concatPair returning null.
                                Log.println(6, "[OkVideo]", message ?: "null")
                                ErrorState(Exception("completion without result"))
                            }
                        }
                    }
                    // If another writer changed the flow since value was read, the check fails and
                    // the loop reads the state again and recomputes.
                    if (stage.stageStateFlow.compareAndSet(value, nextState)) {
                        return Unit
                    }
                }
            }

            6 -> {
                val controller = captured as FallbackPreviewController
                // Makes the preview visible before returning the callback built from the same
                // controller.
                controller.isVisible.value = true
                return DisposeCallback(2, controller)
            }

            7 -> {
                return DisposeCallback(4, captured)
            }

            8 -> {
                return DisposeCallback(6, captured)
            }

            9 -> {
                val filter = captured as ValueFilter?
                return if (filter != null) filter.test(p1) else true
            }

            10 -> {
                return DisposeCallback(7, captured)
            }

            11 -> {
                val self = captured as ViewportOffset
                val offset = p1 as Float
                val scrollState = self.scrollState
                val total = scrollState.pageSize()
                // Converts a pixel offset into a whole number of pages. With a page size of 400,
                // an offset of 900 gives 2.25, which rounds to 2 pages. A page size of zero yields
                // 0 pages rather than a division by zero.
                val pages = MathUtils.roundToInt(if (total != 0) offset / total else 0.0f)
                // The target is coerced into the valid page range before being stored, so large
                // offsets cannot point past the ends.
                val target = scrollState.coercePage(scrollState.currentPage() + pages)
                scrollState.scrollTarget.set(target)
                return Unit
            }

            12 -> {
                return VKIDApiService.d(captured as VKIDApiService, p1 as RequestSpec)
            }

            // Releases the keeper; instances made by the (name, keeper) constructor reach this
            // kind.
            13 -> {
                (captured as Keeper).release()
                return Unit
            }

            14 -> {
                val observer = captured as LifecycleStateObserver
                // The observer removes itself from its own owner.
                observer.owner.unobserve(observer)
                return Unit
            }

            // Kinds 15 to 19 pass the relation map to a DAO loader and return Unit.
            15 -> {
                (captured as AuthorDao).loadPhotos(p1 as RelationMap)
                return Unit
            }

            16 -> {
                (captured as ContactListPageUserLinkDao).loadPhotos(p1 as RelationMap)
                return Unit
            }

            17 -> {
                (captured as PollDao).loadOptions(p1 as RelationMap)
                return Unit
            }

            18 -> {
                (captured as SubscriberDao).loadUsersByServerIds(p1 as RelationIdMap)
                return Unit
            }

            19 -> {
                (captured as UserDao_Impl).fillPhotos(p1 as RelationMap)
                return Unit
            }

            20 -> {
                val app = captured as Application
                return RootViewModel(app)
            }

            21 -> {
                val tracker = captured as (Any?) -> Any?
                val event = p1 as FeedFilter
                // The tab click is logged before the event is forwarded to the captured function.
                FeedTracker.logFeedPage(52, "Feed.Filter.TabClick", event.name)
                tracker(ChangeTabEvent(event))
                return Unit
            }

            22 -> {
                val options = captured as NavigationOptions?
                val builder = p1 as NavigationBuilder
                // A null options value leaves the builder untouched.
                if (options != null) {
                    builder.popUpToId = options.popUpTo
                    // inclusive is reset here but overwritten two lines later by whatever
                    // emptyPopUpTo leaves on a fresh builder. saveState is copied the same way.
                    builder.inclusive = false
                    val popUpBuilder = NavigationOptionsBuilder()
                    NavigationLambdas.emptyPopUpTo.invoke(popUpBuilder)
                    builder.inclusive = popUpBuilder.inclusive
                    builder.saveState = popUpBuilder.saveState
                }
                return Unit
            }

            23 -> {
                val resources = captured as PagerHolder
                val toastSink = p1 as ToastSink
                // Publishes cursor-handle information at the pager position, anchored in the
                // middle.
                val text = HandleInfo(HandleKind.Cursor, resources.position(), HandleAnchor.Middle, true)
                toastSink.set(SelectionKeys.handleInfo, text)
                return Unit
            }

            24 -> {
                val dispatcher = captured as ScrollMeasurement
                // Clamps the delta so the offset stays within zero and the maximum, then returns
                // the amount actually applied. With offset 90, maximum 100 and delta 25, the next
                // value 115 is too large, so the delta becomes 10 and the offset ends at 100. With
                // offset 5 and delta -8, the delta becomes -5.
                var delta = p1 as Float
                val offset = dispatcher.offset
                val next = offset.currentValue() + delta
                val max = dispatcher.maximum
                if (next > max.currentValue()) {
                    delta = max.currentValue() - offset.currentValue()
                } else if (next < 0.0f) {
                    delta = -offset.currentValue()
                }
                offset.update(offset.currentValue() + delta)
                return delta
            }

            25 -> {
                val feedUiState = captured as TagsFilterViewState
                return FeedFilterTagsViewModel(feedUiState.selectedTags)
            }

            26 -> {
                // Only the text field's selection is replaced, with start and end packed into one
                // value; the message blocks are passed through unchanged.
                val selection = captured as CommentSelection
                val state = p1 as PostCommentInputUiState
                return state.copy(
                    messageTextBlocks = state.messageTextBlocks,
                    textField = AndroidTextField.withSelection(
                        state.textField,
                        TextRanges.pack(selection.start, selection.end)
                    )
                )
            }

            27 -> {
                val request = captured as ReplyRequest
                val state = p1 as PostCommentInputUiState
                // Returns null when input is disabled or the entry has no author, leaving it to
                // the caller to handle no change.
                if (state.isEnabled) {
                    val user = request.item.entry.author
                    if (user != null) {
                        val prefix = StringUtils.concat(user.name, ", ")
                        // The prefix is the author's name followed by a comma and space, placed as
                        // a text block before the existing blocks.
                        val blocks = listOf(TextPart(prefix)) + state.messageTextBlocks
                        val text = SmileSpannable.buildSpannable(blocks)
                        val length = text.length
                        // Start and end are both the full text length, so the cursor sits
                        // collapsed after the inserted prefix and existing text.
                        val cursor = TextRanges.pack(length, length)
                        val item = request.item
                        return state.copy(
                            messageTextBlocks = blocks,
                            textField = AndroidTextField(text, cursor, 4),
                            replyToUser = ReplyToUser(item.comment.id, item.entry.author)
                        )
                    }
                }
                return null
            }

            28 -> {
                val event = captured as AttachAvailabilityChanged
                val state = p1 as PostCommentInputUiState
                // Copies only the two attachment flags from the event.
                return state.copy(
                    attachFileEnabled = event.attachFileEnabled,
                    attachMediaEnabled = event.attachMediaEnabled
                )
            }

            else -> {
                // Every kind not listed above, including negative values, takes this branch and
                // replaces the state's text field with the captured one.
                val textField = captured as AndroidTextField
                val state = p1 as PostCommentInputUiState
                return state.copy(textField = textField)
            }
        }
    }
}
