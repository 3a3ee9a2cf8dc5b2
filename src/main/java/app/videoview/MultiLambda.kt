/*
 * Packs many small callbacks from video, post, blog search, tag filter and stream code into one
 * Function1, and the integer kind picks the branch that invoke runs. Each instance holds two
 * objects, captured and value, whose types depend on the kind and are cast back inside the
 * matching branch. The single argument is cast per kind in the same way. Most branches change the
 * captured objects, send an event or navigate, and return Unit, while others build and return a
 * new object such as a view model or a copied comment input state. A kind with no branch fails
 * only when invoke is called, not at construction.
 */
package app.videoview

import android.database.Cursor
import android.text.SpannableString
import android.text.SpannableStringBuilder
import androidx.media3.ui.PlayerView
import kotlin.Unit
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.domain.interactors.CounterReference
import kotlinx.coroutines.flow.MutableStateFlow
import to.telnetor.android.ui.feed.filter.dialog.tags.FeedFilterTagsViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.videostream.VideoStreamFeedState
import to.telnetor.android.ui.videoview.VkVideoViewModel

/**
 * One function object shared by several call sites; [kind] selects the behaviour
 * and how [captured] and [value] are read.
 */
class MultiLambda : Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke; the handled values are 0, 1, 3, 4, 9, 10, 12 to 15, 22 to 24,
     * 26 and 27, and any other value makes invoke throw NoWhenBranchMatchedException.
     */
    @JvmField
    val kind: Int

    /**
     * Its type is fixed by kind, for example a VideoContext for kind 0 or a NavController for kind
     * 27, and a wrong type fails with ClassCastException only when invoke runs.
     */
    @JvmField
    val captured: Any?

    @JvmField
    val value: Any?

    constructor(captured: Any?, kind: Int, value: Any?) {
        this.kind = kind
        this.captured = captured
        this.value = value
    }

    /**
     * The argument's type also depends on kind: creation extras, a completion Throwable, a packed
     * tap offset, a view, a database, an entity, a text offset, a tag, a layer, a list scope, an
     * input state or a level id.
     */
    override operator fun invoke(arg: Any?): Any? {
        when (this.kind) {
            0 -> {
                val source = this.captured as VideoContext
                val videoId = this.value as String
                // The creation extras are cast but not read, so the view model is built only from
                // the captured context and video id.
                arg as androidx.lifecycle.viewmodel.CreationExtras
                return VkVideoViewModel(source, videoId)
            }
            1 -> {
                val controller = this.captured as VkGlobalState
                val counterRef = this.value as Lazy<*>
                arg as Throwable?
                val fullscreenState = controller.fullscreenState
                // Fullscreen is switched off whatever the nullable Throwable argument holds, so
                // both normal completion and failure reach this reset.
                fullscreenState.value = false
                // The counter is released only if the Lazy was already initialised. This avoids
                // creating the reference just to release it.
                if (counterRef.isInitialized()) {
                    (counterRef.value as CounterReference).decrement()
                }
                return Unit
            }
            3 -> {
                val state = this.captured as PanState
                val scope = this.value as tasks.TaskScope
                val tap = arg as geometry.PackedOffset
                // The tap position is packed as two float bit patterns: x in the high half, y in the low half
                val x = (state.horizontal.offset.value as Number).toInt() + Float.fromBits((tap.packed shr 32).toInt()).toInt()
                val y = (state.vertical.offset.value as Number).toInt() + Float.fromBits((tap.packed and 0xffffffffL).toInt()).toInt()
                // The target is the current scroll offset plus the tap position, truncated to Int.
                // With a horizontal offset of 100 and a tap x of 12.7, x becomes 100 + 12 = 112,
                // and y is built the same way from the low half.
                tasks.Tasks.launch(scope, null, null, PanToTask(state, x, y, null), 3)
                return Unit
            }
            4 -> {
                val callbacks = this.value as PlayerViewCallbacks
                val view = arg as PlayerView
                callbacks.unbind(view)
                return Unit
            }
            9 -> {
                val flow = this.captured as MutableStateFlow<Any?>
                val query = this.value as Function1<AppDatabase, Any?>
                val database = arg as AppDatabase
                // The query result replaces the flow's value; if the query throws, the exception
                // propagates and the value is left unchanged.
                flow.value = query.invoke(database)
                return Unit
            }
            10 -> {
                val blog = this.captured as app.blog.model.SearchBlog
                val historyDao = this.value as app.db.dao.BlogSearchHistoryDao
                val entity = arg as app.cache.entities.BlogsSearchHistoryEntity
                // The searched blog is copied into the entity in place before its rank is
                // computed, and nothing is inserted here.
                entity.serverId = blog.serverId
                entity.query = blog.query
                entity.blogName = blog.blogName
                entity.avatarUrl = blog.avatarUrl
                val queryPool = sql.SqlQuery.queryPool
                val rankQuery = app.dispatch2.QueryFactory.acquire(0, "SELECT max(rank) from BlogsSearchHistory")
                val database = historyDao.database
                database.assertOpen()
                val cursor: Cursor = sqlutil.QueryRunner.query(database, rankQuery, false)
                var maxRank: Int? = null
                try {
                    // An empty table or a NULL max leaves maxRank null.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        maxRank = cursor.getInt(0)
                    }
                } finally {
                    // The cursor is closed and the acquired query released even if reading throws.
                    cursor.close()
                    rankQuery.release()
                }
                // A new entry ranks one above the highest stored rank: a max of 5 gives 6, and an
                // empty table gives 1.
                entity.rank = (maxRank ?: 0) + 1
                return Unit
            }
            12 -> {
                val comment = this.captured as post.CommentUiState
                val action = this.value as callbacks.PostActionHandler
                val offset = arg as Int
                // Only the first annotation covering the tapped offset is used, and a tap outside
                // any annotated range does nothing.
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
                // Navigation needs both a non-empty blog URL and a non-empty tag server id, and if
                // either is null or empty the tap is ignored.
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
                // With no target state, the layer callback is skipped.
                if (target != null) {
                    nextRief.invoke(layer, target)
                }
                return Unit
            }
            15 -> {
                val holder = this.captured as holders.AnimationHolder
                val current = this.value as app.ui.common2.SharedStateHolder
                arg as Throwable?
                if (((holder.activeState as runtime.MutableSlot).value as app.ui.common2.SharedStateHolder?) == current) {
                    (holder.activeState as runtime.MutableSlot).value = null
                }
                return Unit
            }
            22 -> {
                val pagingItems = this.captured as paging.TagPagingItems
                val viewModel = this.value as FeedFilterTagsViewModel
                val listScope = arg as lazylist.ListScope
                // Emits one list item per paged tag, each built with the view model, then a single
                // footer item after them.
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
                // Any typed text wins, and only an empty input is filled from the comment being
                // edited.
                val hasUserInput = inputState.textField.text.length > 0
                var commentBlocks: List<*>? = null
                val contentState = viewModel.getContentState()
                if (contentState != null) {
                    // The comment's blocks come from the current content state; with no state or
                    // no entry for this comment, null is passed to toEditable.
                    val commentState = (contentState.comments as Map<*, *>)[comment] as post.CommentUiState?
                    if (commentState != null) {
                        commentBlocks = commentState.blocks
                    }
                }
                val messageBlocks: List<*> = if (hasUserInput) inputState.blocks else blocks.MessageBlocks.toEditable(commentBlocks)
                val textField: textinput.InputText
                if (hasUserInput) {
                    textField = inputState.textField
                } else {
                    val builder: SpannableStringBuilder = blocks.MessageBlocks.toSpannable(messageBlocks)
                    val length = builder.length
                    // The caret goes to the end of the loaded text, so a 12-character text gives a
                    // range from 12 to 12.
                    val selection = textmodel.TextRanges.pack(length, length)
                    textField = textinput.InputText(builder, selection, 4)
                }
                // Returns a copy of the input state marked with EditComment for this comment,
                // carrying the chosen blocks and text field.
                return app.comment.actions.PostCommentInputUiState.copyWith(inputState, messageBlocks, textField, false, false, false, null, post.EditComment(comment), false, false, 444)
            }
            24 -> {
                val action = this.captured as actions.CommentAction
                val viewModel = this.value as PostScreenViewModel
                val inputState = arg as app.comment.actions.PostCommentInputUiState
                val delegatedProperties: Array<properties.PropertyRef> = PostScreenViewModel.delegatedProperties
                var textField = inputState.textField
                var messageBlocks: List<*> = inputState.blocks
                // For a reply, the first block is checked for the user's name followed by a comma,
                // and the form with a trailing space is tried first. The text field is then
                // rebuilt from the blocks with the caret at the end.
                if (action is app.comment.actions.ReplyToUser) {
                    val replyName = action.user.name
                    val editedBlocks = messageBlocks.toMutableList()
                    val firstBlock = kotlin.collections.F_2.y(editedBlocks)
                    var textBlock: blocks.TextBlock? = null
                    // Only a text block in first position is examined, and any other first block
                    // skips the prefix check.
                    if (firstBlock is blocks.TextBlock) {
                        textBlock = firstBlock
                    }
                    if (textBlock != null) {
                        val blockText = textBlock.text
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
                    // Any action other than a reply or an edit throws
                    // NoWhenBranchMatchedException.
                    if (action !is post.EditComment) {
                        throw NoWhenBranchMatchedException()
                    }
                    // The typed text is compared with a SpannableString of the stored comment
                    // text. If there is no stored text, originalText stays null and nothing is
                    // cleared.
                    val currentText: SpannableStringBuilder = textField.text
                    val contentState = viewModel.getContentState()
                    var originalText: CharSequence? = null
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
                        // Cancelling clears both the text field and the blocks, while edited text
                        // is kept as typed.
                        textField = textinput.InputText(null, 0L, 7)
                        messageBlocks = emptyList<Any?>()
                    }
                }
                // The argument that held EditComment in kind 23 is null here, so the returned copy
                // carries no edit target.
                return app.comment.actions.PostCommentInputUiState.copyWith(inputState, messageBlocks, textField, false, false, false, null, null, false, false, 444)
            }
            26 -> {
                val holder = this.captured as holders.JobHolder
                val job = this.value as tasks.TaskHandle
                arg as Throwable?
                synchronized(holder) {
                    // Only the job that finished clears the holder; if a newer job is already
                    // stored, it stays and the active flow is not touched.
                    if (job == (holder.job as tasks.TaskHandle?)) {
                        holder.job = null
                        val activeFlow = holder.activeFlow as flows.MutableValueFlow
                        activeFlow.compareAndUpdate(null, false)
                    }
                }
                return Unit
            }
            27 -> {
                val navigator = this.captured as androidx.navigation.NavController
                val streamState = this.value as VideoStreamFeedState
                val levelServerId = arg as String
                val blogServerId = streamState.blogServerId
                // The route joins the stream's blog id and the chosen level id, so blog "b1" and
                // level "l2" give "BuySubscription/b1/l2".
                navigator.navigate("BuySubscription/$blogServerId/$levelServerId")
                return Unit
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
