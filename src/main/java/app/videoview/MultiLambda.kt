package app.videoview

import android.content.Intent
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.text.SpannableString
import android.text.SpannableStringBuilder
import androidx.media3.ui.PlayerView
import com.vk.id.internal.auth.app.SilentAuthServicesProvider
import java.io.IOException
import kotlin.Pair
import kotlin.Unit
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.domain.interactors.MediaSessionInteractor
import to.telnetor.android.ui.feed.filter.dialog.tags.FeedFilterTagsViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.videostream.VideoStreamFeedState
import to.telnetor.android.ui.videoview.VkVideoViewModel

/**
 * One function object shared by several call sites; [kind] selects the behaviour
 * and how [captured] and [value] are read.
 */
class MultiLambda : Function1<Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val captured: Any?

    @JvmField
    val value: Any?

    constructor(linkScope: textlinks.LinkScope, range: textmodel.AnnotatedRange, interaction: textlinks.LinkInteractionState) {
        // This constructor always selects kind 19, storing the range as captured and the
        // interaction state as value.
        this.kind = 19
        this.captured = range
        this.value = interaction
    }

    /**
     * The kind is not checked against the argument types. A mismatched pair fails with
     * ClassCastException only when invoke runs.
     */
    constructor(captured: Any?, kind: Int, value: Any?) {
        this.kind = kind
        this.captured = captured
        this.value = value
    }

    override operator fun invoke(arg: Any?): Any? {
        // Every kind outside 0..28 falls through to the final branch, which removes the task's
        // callbacks from the handler.
        when (this.kind) {
            0 -> {
                val source = this.captured as VkVideoSource
                val videoId = this.value as String
                arg as viewmodel.ViewModelExtras
                return VkVideoViewModel(source, videoId)
            }
            1 -> {
                val controller = this.captured as FullscreenController
                val mediaSessionService = this.value as Lazy<*>
                arg as Throwable?
                val fullscreenState = controller.fullscreenState
                fullscreenState.compareAndUpdate(null, false)
                // The service is released only if the Lazy was already initialised. This avoids
                // creating the interactor just to release it.
                if (mediaSessionService.isInitialized()) {
                    (mediaSessionService.value as MediaSessionInteractor).release()
                }
                return Unit
            }
            2 -> {
                val offsetY = this.captured as core.AnimatedNumber
                val offsetX = this.value as core.AnimatedNumber
                val layer = arg as graphics.LayerScope
                // The translation is the sum of both animated values. For example, 10 and 5 give
                // 15.
                val first = (offsetY.current() as Number).toFloat()
                layers.LayerTransforms.setTranslation(layer, (offsetX.current() as Number).toFloat() + first)
                return Unit
            }
            3 -> {
                val state = this.captured as PanState
                val scope = this.value as tasks.TaskScope
                val tap = arg as geometry.PackedOffset
                // The tap position is packed as two float bit patterns: x in the high half, y in the low half
                val x = (state.horizontal.offset.value as Number).toInt() + Float.fromBits((tap.packed shr 32).toInt()).toInt()
                val y = (state.vertical.offset.value as Number).toInt() + Float.fromBits((tap.packed and 0xffffffffL).toInt()).toInt()
                // The target is the current pan offset plus the tap position, truncated to Int.
                // For example, offset x 100 and tap x 20.7 give x 120.
                tasks.Tasks.launch(scope, null, null, PanToTask(state, x, y, null), 3)
                return Unit
            }
            4 -> {
                val callbacks = this.value as PlayerViewCallbacks
                val view = arg as PlayerView
                callbacks.detachPlayer(view)
                return Unit
            }
            5 -> {
                val saveRegistry = this.captured as registry.SaveableRegistry
                val key = this.value
                arg as runtime.EffectScope
                // The key is registered before the returned lambda is built around the same
                // registry and key.
                saveRegistry.keys.add(key)
                return core.ActionLambda(saveRegistry, 5, key)
            }
            6 -> {
                val parent = this.captured as saving.ParentRegistry
                val policy = this.value as saving.SaverPolicy
                val restored = arg as Map<*, *>
                return registry.SaveableRegistry(parent, restored, policy)
            }
            7 -> {
                val writer = this.captured as app.holder.DerWriter
                val data = this.value as certs.CertificateData
                arg as bytes.ByteSink
                val content = data.content
                writer.sink().write(content)
                writer.context = data.context
                return Unit
            }
            8 -> {
                val state: runtime.ValueState = this.captured as runtime.MutableValueState
                val placements = this.value as ArrayList<*>
                val scope = arg as layout.PlacementContext
                val place = placing.PlacementLambda(0, placements)
                // The lookahead flag is true only while the stored placements run, and it is reset
                // right after.
                scope.inLookaheadScope = true
                place.invoke(scope)
                scope.inLookaheadScope = false
                state.value
                return Unit
            }
            9 -> {
                val flow = this.captured as flows.MutableValueFlow
                val query = this.value as Function1<AppDatabase, Any?>
                val database = arg as AppDatabase
                flow.update(query.invoke(database))
                return Unit
            }
            10 -> {
                val blog = this.captured as app.blog.model.SearchBlog
                val historyDao = this.value as app.db.dao.BlogSearchHistoryDao
                val entity = arg as app.cache.entities.BlogsSearchHistoryEntity
                entity.serverId = blog.serverId
                entity.query = blog.query
                entity.blogName = blog.blogName
                entity.avatarUrl = blog.avatarUrl
                val queryPool = sql.SqlQuery.queryPool
                val rankQuery = app.dispatch2.QueryFactory.acquire(0, "SELECT max(rank) from BlogsSearchHistory")
                val database = historyDao.database
                // The database must be open before the rank query runs.
                database.assertOpen()
                val cursor: Cursor = sqlutil.QueryRunner.query(database, rankQuery, false)
                var maxRank: Int? = null
                try {
                    // max() over an empty table still returns one row whose value is NULL. In that
                    // case maxRank stays null.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        maxRank = cursor.getInt(0)
                    }
                } finally {
                    cursor.close()
                    rankQuery.release()
                }
                // The new entry ranks one above the current highest. For example, max 7 gives 8,
                // and an empty table gives 1.
                entity.rank = (maxRank ?: 0) + 1
                return Unit
            }
            11 -> {
                return SilentAuthServicesProvider.c(
                    this.captured as SilentAuthServicesProvider,
                    this.value as List<Intent>,
                    arg as ResolveInfo,
                )
            }
            12 -> {
                val comment = this.captured as post.CommentUiState
                val action = this.value as callbacks.PostActionHandler
                val offset = arg as Int
                // Only the first annotation at the tapped offset is used. A tap outside any
                // annotation does nothing.
                val linkRange = comment.content.annotated.annotationsAt(offset, offset).firstOrNull() as textmodel.AnnotatedRange?
                if (linkRange != null) {
                    val url = linkRange.item as String
                    action.invoke(app.comment.actions.OnLinkClick(url))
                }
                return Unit
            }
            13 -> {
                val state = this.captured as post.PostTagsState
                val viewModel = this.value as PostScreenViewModel
                val tag: app.cache.entities.Tag = arg as entities.TagEntity
                val blogUrl = state.blog?.blogUrl
                // Both the blog URL and the tag server id must be non-null and non-empty before
                // the navigation event is sent.
                if (blogUrl != null && blogUrl.length != 0) {
                    val serverId = tag.serverId
                    if (serverId != null && serverId.length != 0) {
                        viewModel.events.send(app.comment.actions.NavigateAuthorWithTag(blogUrl, tag.serverId!!))
                    }
                }
                return Unit
            }
            14 -> {
                val holder = this.captured as app.ui.common2.SharedStateHolder
                val nextRief = this.value as LayerAnimationCallback
                val layer = arg as graphics.LayerScope
                val target = holder.targetState.value
                if (target != null) {
                    nextRief.invoke(layer, target)
                }
                return Unit
            }
            15 -> {
                // The active state is reset to null only if it still points at this holder. A
                // newer holder set in the meantime stays in place.
                val holder = this.captured as holders.AnimationHolder
                val current = this.value as app.ui.common2.SharedStateHolder
                arg as Throwable?
                if (((holder.activeState as runtime.MutableSlot).value as app.ui.common2.SharedStateHolder?) == current) {
                    (holder.activeState as runtime.MutableSlot).value = null
                }
                return Unit
            }
            16 -> {
                val previous = this.captured as input.FieldValue
                val onChange = this.value as Function1<input.FieldValue, Any?>
                val next = arg as input.FieldValue
                // onChange fires only when the new value differs from the previous one, so
                // repeated equal values cause no callback.
                if (previous != next) {
                    onChange.invoke(next)
                }
                return Unit
            }
            17 -> {
                val children = this.captured as List<*>
                val policy = this.value as measuring.InlineMeasurePolicy
                val scope = arg as layout.PlacementContext
                val placements: ArrayList<*>? = textlinks.TextMeasuring.measureChildren(children, policy.shouldMeasure as Function0<*>)
                if (placements != null) {
                    val size = placements.size
                    for (index in 0 until size) {
                        val pair = placements[index] as Pair<*, *>
                        val placeable = pair.first as layout.PlaceableItem
                        val position = pair.second as Function0<*>?
                        layout.PlacementContext.place(scope, placeable, if (position != null) (position.invoke() as units.IntPosition).packed else 0L)
                    }
                }
                return Unit
            }
            18 -> {
                val state = this.captured as runtime.MutableValueState
                val tracker = this.value as interaction.HoverTracker
                arg as runtime.EffectScope
                return core.ActionLambda(state, 6, tracker)
            }
            19 -> {
                val range = this.captured as textmodel.AnnotatedRange
                // Styles are merged in a fixed order: base, then focus (bit 1), hover (bit 2) and
                // press (bit 4). For example, flags 5 merge focus and then press onto the base
                // style.
                val flags = (this.value as textlinks.LinkInteractionState).flags
                val slot = arg as textlinks.StyleSlot
                val link = range.item as textmodel.LinkItem
                val styles = link.styles()
                val baseStyle = styles?.style
                // Each set bit of the interaction flags merges one more style on top
                val focusStyle = if ((flags.intValue() and 1) != 0) link.styles()?.focusStyle else null
                val withFocus = if (baseStyle != null) baseStyle.merge(focusStyle) else focusStyle
                val hoverStyle = if ((flags.intValue() and 2) != 0) link.styles()?.hoverStyle else null
                val withHover = if (withFocus != null) withFocus.merge(hoverStyle) else hoverStyle
                val pressStyle = if ((flags.intValue() and 4) != 0) link.styles()?.pressStyle else null
                val mergedStyle = if (withHover != null) withHover.merge(pressStyle) else pressStyle
                val marker = counters.StyleMarker(0)
                slot.current = slot.base.withStyle(measuring.StyleLambda(marker, range, mergedStyle, 17))
                return Unit
            }
            20 -> {
                val scope = this.captured as textlinks.LinkScope
                val range = this.value as textmodel.AnnotatedRange
                val layer = arg as graphics.LayerScope
                val scopeText = scope.text
                val layoutState = scope.layoutResult
                val layoutResult = layoutState.value as textmodel.TextLayout?
                val layoutText = layoutResult?.input?.text
                var path: graphics.OutlinePath? = null
                // The outline is built only while the stored layout was made from this scope's
                // current text. A stale or missing layout leaves path null, and then no shape or
                // clip is set.
                if (scopeText == layoutText) {
                    val currentLayout = layoutState.value as textmodel.TextLayout?
                    if (currentLayout != null) {
                        val paragraphs = currentLayout.paragraphs
                        val visibleRange = textlinks.LinkScope.visibleRange(range, currentLayout)
                        if (visibleRange != null) {
                            val end = visibleRange.end
                            val start = visibleRange.start
                            val linkPath = currentLayout.pathFor(start, end)
                            path = linkPath
                            val startBox = currentLayout.boxAt(start)
                            // The range end is exclusive, so the last character's box is read at
                            // end - 1. For example, start 5 and end 9 read boxes 5 and 8.
                            val last = end - 1
                            val endBox = currentLayout.boxAt(last)
                            // A link that spans several lines takes 0 as its left edge. A link on
                            // a single line takes the smaller of its first and last box lefts.
                            val left = if (paragraphs.lineOf(start) == paragraphs.lineOf(last)) Math.min(endBox.left, startBox.left) else 0.0f
                            val top = startBox.top
                            val leftBits = left.toRawBits().toLong()
                            // Moves the path by the negated (left, top) offset; the xor flips the sign bit of both packed floats
                            linkPath.offsetBy(((top.toRawBits().toLong() and 0xffffffffL) or (leftBits shl 32)) xor -0x7fffffff80000000L)
                        }
                    }
                }
                var shape: textlinks.PathShape? = null
                if (path != null) {
                    shape = textlinks.PathShape(path)
                }
                if (shape != null) {
                    layer.setShape(shape)
                    layer.setClip(true)
                }
                return Unit
            }
            21 -> {
                val placed = this.captured as List<*>?
                val deferred = this.value as List<*>?
                val scope = arg as layout.PlacementContext
                // Entries with fixed positions are placed first. Deferred entries compute their
                // position lambda at placement time.
                if (placed != null) {
                    val size = placed.size
                    for (index in 0 until size) {
                        val pair = placed[index] as Pair<*, *>
                        layout.PlacementContext.place(scope, pair.first as layout.PlaceableItem, (pair.second as units.IntPosition).packed)
                    }
                }
                if (deferred != null) {
                    val size = deferred.size
                    for (index in 0 until size) {
                        val pair = deferred[index] as Pair<*, *>
                        val placeable = pair.first as layout.PlaceableItem
                        val position = pair.second as Function0<*>?
                        layout.PlacementContext.place(scope, placeable, if (position != null) (position.invoke() as units.IntPosition).packed else 0L)
                    }
                }
                return Unit
            }
            22 -> {
                val pagingItems = this.captured as paging.TagPagingItems
                val viewModel = this.value as FeedFilterTagsViewModel
                val listScope = arg as lazylist.ListScope
                // count() is read once here, so the item count is fixed at this point. The footer
                // is added as a single item after all tags.
                val count = pagingItems.count()
                val itemContent = tagitems.TagItemLambda(pagingItems, 4, viewModel)
                lazylist.ListScope.items(listScope, count, null, composables.ComposableBlock(itemContent, true, -1176692401), 4)
                val footer = tagfooter.FooterLambda(pagingItems, 2)
                lazylist.ListScope.item(listScope, null, null, composables.ComposableBlock(footer, true, -1188186966), 3)
                return Unit
            }
            23 -> {
                val viewModel = this.captured as PostScreenViewModel
                val comment = this.value as app.blog.model.Comment
                val inputState = arg as app.comment.actions.PostCommentInputUiState
                val delegatedProperties: Array<properties.PropertyRef> = PostScreenViewModel.delegatedProperties
                // Text the user has already typed takes priority. Otherwise the stored comment
                // blocks are loaded and the caret is placed at their end.
                val hasUserInput = inputState.textField.text.length > 0
                var commentBlocks: List<*>? = null
                val contentState = viewModel.getContentState()
                if (contentState != null) {
                    val commentState = (contentState.comments as Map<*, *>)[comment] as post.CommentUiState?
                    if (commentState != null) {
                        commentBlocks = commentState.blocks
                    }
                }
                // If the content state or this comment's entry is missing, commentBlocks stays
                // null when it is passed to toEditable.
                val messageBlocks: List<*> = if (hasUserInput) inputState.blocks else blocks.MessageBlocks.toEditable(commentBlocks)
                val textField: textinput.InputText
                if (hasUserInput) {
                    textField = inputState.textField
                } else {
                    val builder: SpannableStringBuilder = blocks.MessageBlocks.toSpannable(messageBlocks)
                    val length = builder.length
                    // The selection collapses at the end of the text. For example, a length of 12
                    // packs the range (12, 12).
                    val selection = textmodel.TextRanges.pack(length, length)
                    textField = textinput.InputText(builder, selection, 4)
                }
                return app.comment.actions.PostCommentInputUiState.copyWith(inputState, messageBlocks, textField, false, false, false, null, post.EditComment(comment), false, false, 444)
            }
            24 -> {
                val action = this.captured as actions.CommentAction
                val viewModel = this.value as PostScreenViewModel
                val inputState = arg as app.comment.actions.PostCommentInputUiState
                val delegatedProperties: Array<properties.PropertyRef> = PostScreenViewModel.delegatedProperties
                var textField = inputState.textField
                var messageBlocks: List<*> = inputState.blocks
                if (action is app.comment.actions.ReplyToUser) {
                    val replyName = action.user.name
                    val editedBlocks = messageBlocks.toMutableList()
                    val firstBlock = kotlin.collections.F_2.y(editedBlocks)
                    var textBlock: blocks.TextBlock? = null
                    if (firstBlock is blocks.TextBlock) {
                        textBlock = firstBlock
                    }
                    if (textBlock != null) {
                        val blockText = textBlock.text
                        // The prefix with a trailing space is tried first, then the one without
                        // it. For example, "Name, hi" yields "hi" and "Name,hi" yields "hi".
                        val replyPrefix = "$replyName, "
                        if (kotlin.text.w_2.n(false, blockText, replyPrefix)) {
                            editedBlocks.add(0, blocks.TextBlock(blockText.substring(replyPrefix.length)))
                            messageBlocks = editedBlocks
                        } else {
                            val shortReplyPrefix = "$replyName,"
                            if (kotlin.text.w_2.n(false, blockText, shortReplyPrefix)) {
                                editedBlocks.add(0, blocks.TextBlock(blockText.substring(shortReplyPrefix.length)))
                                messageBlocks = editedBlocks
                            }
                        }
                    }
                    val builder: SpannableStringBuilder = blocks.MessageBlocks.toSpannable(messageBlocks)
                    val length = builder.length
                    val selection = textmodel.TextRanges.pack(length, length)
                    textField = textinput.InputText(builder, selection, 4)
                } else {
                    // Only ReplyToUser and EditComment are handled. Any other action throws
                    // NoWhenBranchMatchedException.
                    if (action !is post.EditComment) {
                        throw NoWhenBranchMatchedException()
                    }
                    val currentText: SpannableStringBuilder = textField.text
                    val contentState = viewModel.getContentState()
                    var originalText: CharSequence? = null
                    // If the comment cannot be found, originalText stays null and the typed text
                    // is kept.
                    if (contentState != null) {
                        val commentState = (contentState.comments as Map<*, *>)[action.comment] as post.CommentUiState?
                        if (commentState != null) {
                            val commentText = commentState.text
                            if (commentText != null) {
                                originalText = SpannableString.valueOf(commentText)
                            }
                        }
                    }
                    // Editing is cancelled when the input still holds the unchanged comment text
                    if (currentText == originalText) {
                        textField = textinput.InputText(null, 0L, 7)
                        messageBlocks = emptyList<Any?>()
                    }
                }
                return app.comment.actions.PostCommentInputUiState.copyWith(inputState, messageBlocks, textField, false, false, false, null, null, false, false, 444)
            }
            25 -> {
                val deferred: tasks.PendingResult = this.captured as tasks.DeferredTask
                val future: futures.SettableResult = this.value as futures.ResultFuture
                // A non-null error goes straight to the future. Otherwise a throw from
                // completedValue becomes the future's failure instead of escaping.
                val error = arg as Throwable?
                if (error == null) {
                    val result = runCatching { deferred.completedValue() }
                    result.onSuccess { future.set(it) }
                    val failure = result.exceptionOrNull()
                    if (failure != null) {
                        future.setFailure(failure)
                    }
                } else {
                    future.setFailure(error)
                }
                return Unit
            }
            26 -> {
                val holder = this.captured as holders.JobHolder
                val job = this.value as tasks.TaskHandle
                arg as Throwable?
                synchronized(holder) {
                    // The holder is cleared only if it still holds this job. A job that replaced
                    // it in the meantime is kept, along with its flow state.
                    if (job == (holder.job as tasks.TaskHandle?)) {
                        holder.job = null
                        val activeFlow = holder.activeFlow as flows.MutableValueFlow
                        activeFlow.compareAndUpdate(null, false)
                    }
                }
                return Unit
            }
            27 -> {
                val navigator = this.captured as navigation.RouteNavigator
                val streamState = this.value as VideoStreamFeedState
                val levelServerId = arg as String
                val blogServerId = streamState.blogServerId
                // The route is "BuySubscription/{blog}/{level}". For example, blog b1 and level l2
                // give "BuySubscription/b1/l2".
                navigation.RouteNavigator.navigate(navigator, "BuySubscription/$blogServerId/$levelServerId", null, 6)
                return Unit
            }
            28 -> {
                val socket = this.captured as app.ws.TelnetorWebSocket
                val job = this.value as tasks.TaskJob
                val error = arg as Throwable?
                if (error != null) {
                    // IOExceptions are not sent to the crash reporter. They still trigger the
                    // disconnect and the faster reconnect below.
                    if (error !is IOException) {
                        val reporter = app.pririnex.log.CrashReporter.instance
                        app.pririnex.log.CrashReporter.report(error, app.pririnex.log.CrashReporter.instance)
                    }
                    // The state is read and changed under the socket lock, so the job check and
                    // the state change happen together.
                    synchronized(socket.lock) {
                        val state = socket.connectionState
                        var connecting: app.ws.ConnectingState? = null
                        if (state is app.ws.ConnectingState) {
                            connecting = state
                        }
                        // This acts only when the failed job is, by identity, the one still
                        // recorded for the current connecting attempt. A failure from an older
                        // attempt leaves the state untouched.
                        if (connecting != null && connecting.job === job) {
                            val client = connecting.client
                            if (client != null) {
                                client.executor.submit(connections.ClientTask(client, 1))
                            }
                            // The client task is submitted before the state becomes disconnected.
                            // A reconnect is scheduled only while the socket's scope is active.
                            socket.setState(websocket.SocketStates.disconnected)
                            // Reconnect sooner after network errors than after other failures
                            if (tasks.Tasks.isActive(socket.scope)) {
                                socket.scheduleConnect(if (error !is IOException) 30000L else 3000L)
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                val scheduler = this.captured as handlers.HandlerScheduler
                val task = this.value as futures.ResumeTask
                arg as Throwable?
                scheduler.handler.removeCallbacks(task)
                return Unit
            }
        }
    }
}
