/*
 * Renders the comment section of a post screen in Compose. It covers each comment row (avatar,
 * text, image thumbnails and reactions) plus the header, add-comment button, loading spinners and
 * expand toggle. CommentItem is the entry point for one comment. It either draws a placeholder for
 * a deleted or restoring comment, or lays out the avatar beside LoadingContent, which wraps
 * CommentBlock in a reactions layout; CommentBlock in turn shows the text and ListItems. Taps,
 * reactions and link clicks go to a PostScreenCallback rather than being handled here.
 * CollectEffects and PostContent attach view-model side effects: routing events and scrolling to
 * the selected comment whenever the comment list changes.
 */
package app.post.ui

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.R
import app.blog.model.Comment
import app.blog.model.CommentOperationState
import app.blog.model.CommentsLoadState
import app.blog.model.LoadingComments
import app.blog.model.LoadingMoreComments
import app.blog.model.LoadingMoreReplies
import app.blog.model.LoadingReplies
import app.comment.actions.ImageAttach
import app.comment.actions.PostCommentUiState
import app.core.CollectEvents
import app.core.autoTest
import app.core.dpToPx
import app.photo.PhotoViewFromUrl
import app.post.screen.PostScreenCallback
import app.reactions.Reaction
import app.reactions.ReactionsLayout
import app.reactions.ReactionsRow
import app.reactions.ReactionsSizes
import app.reactions.rememberReactionsState
import app.shared2.SharedHelpers
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.ColorTokens
import app.widget.SpacerBlock
import com.bumptech.glide.c_2
import kotlinx.coroutines.flow.first
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

// Padding and spacing constants
val basePadding: Float = 16f
val indentPadding: Float = 56f
val smallPadding: Float = 7f
val tinyPadding: Float = 5f
val gapSmall: Float = 11f
val gapTiny: Float = 6f
val sectionSpacing: Float = 20f
val indentLarge: Float = 38f
val iconSpacing: Float = 15f
/**
 * Insets handed to rememberReactionsState in LoadingContent: 16dp at the start, 5dp at the end and
 * none on top.
 */
val contentPadding: ReactionsSizes =
    ReactionsSizes(
        start = basePadding.dp,
        top = 0.dp,
        end = tinyPadding.dp,
    )

/**
 * Draws one comment row. The selectedId is compared with the comment's localId so that exactly the
 * matching row plays the highlight flash and then reports back through callback.onHighlight.
 */
@Composable
public fun CommentItem(
    comment: Comment,
    state: PostCommentUiState,
    selectedId: Long?,
    callback: PostScreenCallback,
) {
    val avatarSize: Float = 30f
    val avatarSpacing: Float = 10f

    val data = comment.data
    // When c_2.g0(data) is true the row is indented to 56dp with 5dp top and bottom, otherwise it
    // starts at 16dp with 7dp top and bottom; the end is always 16dp.
    val paddings: PaddingValues =
        PaddingValues(
            start = (if (c_2.g0(data)) indentPadding else basePadding).dp,
            top = (if (c_2.g0(data)) tinyPadding else smallPadding).dp,
            end = 16.dp,
            bottom = (if (c_2.g0(data)) tinyPadding else smallPadding).dp,
        )
    val isDeleted: Boolean = comment.item.entity.isDeleted
    val isRestoring: Boolean = comment.operationState == CommentOperationState.RESTORING_DELETED

    // A deleted or restoring comment gets only a caption line, shifted a further 40dp (avatar 30
    // plus spacing 10) so it lines up with the text column of normal rows.
    if (isDeleted || isRestoring) {
        // Placeholder row shown instead of a deleted comment
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(paddings)
                    .padding(
                        start = (avatarSize + avatarSpacing).dp,
                        top = 13.dp,
                        bottom = 13.dp,
                    ).autoTest(),
        ) {
            val text: String =
                SharedHelpers.stringResource(
                    R.string.post_text_expand_comments,
                )
            var style: TextStyle = AppTheme.typography.caption
            // While a restore is in flight the caption is drawn at half alpha of its theme color.
            if (isRestoring) {
                style = style.copy(color = style.color.copy(alpha = 0.5f))
            }
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = text,
                modifier =
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        // Only a deleted comment reacts to the tap; during restoring the click is
                        // swallowed without ripple, since indication is null.
                        if (isDeleted) {
                            callback.onClick(comment)
                        }
                    }.autoTest(),
                style = style,
            )
        }
        // The early return means deleted rows never create the highlight state and never call
        // onHighlight, even if their id is the selected one.
        return
    }

    val localId: Long = data.localId
    var highlighted by remember { mutableStateOf(false) }
    val transition = updateTransition(highlighted, label = "highlight_comment")
    val highlightColor: Color = AppTheme.colors.highlight.copy(alpha = 0.1f)
    // The spec is a single 1000ms tween; Reverse has no effect with one iteration. The flash
    // therefore fades in over one second when highlighted becomes true and fades out over another
    // second when it is reset.
    val backgroundColor by transition.animateColor(
        transitionSpec = {
            repeatable(
                iterations = 1,
                animation = tween(durationMillis = 1000),
                repeatMode = RepeatMode.Reverse,
            )
        },
    ) { isHighlighted ->
        if (isHighlighted) highlightColor else ColorTokens.transparent
    }

    // The selected comment flashes its background once
    if (selectedId != null && localId == selectedId) {
        val onHighlightFinished: () -> Unit = {
            highlighted = false
            callback.onHighlight(selectedId)
        }
        // Sets highlighted, suspends until the transition has actually settled on true (the
        // fade-in finished), then resets it so the fade-out runs and tells the callback.
        LaunchedEffect(Unit) {
            highlighted = true
            snapshotFlow { transition.currentState }.first { it }
            onHighlightFinished()
        }
        // If the row leaves composition before the effect above completes, for example when
        // scrolled out of a lazy list, the finish handler still runs here so the callback is
        // notified.
        DisposableEffect(Unit) {
            onDispose { onHighlightFinished() }
        }
    }

    // The background is drawn before padding is applied, so the flash covers the padding area as
    // well as the content.
    ConstraintLayout(
        modifier =
            Modifier.fillMaxWidth()
                .drawBehind { drawRect(backgroundColor) }
                .padding(paddings)
                .autoTest(),
    ) {
        val (avatar, body) = createRefs()
        CommentAvatar(
            comment = comment,
            modifier =
                Modifier
                    .size(avatarSize.dp)
                    .constrainAs(avatar) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
        )
        Box(
            modifier =
                Modifier.constrainAs(body) {
                    top.linkTo(parent.top)
                    start.linkTo(avatar.end, margin = avatarSpacing.dp)
                    end.linkTo(parent.end)
                    // The body spans from 10dp past the avatar's end to the parent's end;
                    // fillToConstraints makes that span its exact width so long text wraps instead
                    // of overflowing.
                    width = Dimension.fillToConstraints
                },
        ) {
            LoadingContent(comment, state, callback)
        }
    }
}

/**
 * Shows a comment's rich text and its attached images, with either part omitted when empty.
 */
@Composable
public fun CommentBlock(
    comment: Comment,
    state: PostCommentUiState,
    callback: PostScreenCallback,
) {
    Column {
        val text = state.text
        if (text.annotated.length != 0) {
            val color: Color =
                if (!comment.isDeleted() && comment.operationState != CommentOperationState.DELETING) {
                    AppTheme.textColors.caption
                } else {
                    AppTheme.textColors.body2
                }
            val style: TextStyle = AppTheme.typography.body.copy(lineHeight = 20.sp)
            // Passes link clicks back with the whole ui state so the callback can resolve the
            // tapped annotation.
            app.core.Text(
                text.annotated,
                Modifier.autoTest(),
                color,
                style,
                false,
                0,
                0,
                text.inlineContent,
                null,
            ) { link ->
                callback.onTextClick(state, link)
            }
        }

        val images: List<ImageAttach> = state.imagesAttach
        if (images.isNotEmpty()) {
            // The 10dp gap is added only when both text and images are present.
            if (text.annotated.length != 0) {
                SpacerBlock(height = 10.dp)
            }
            ListItems(
                items = images,
            ) { image ->
                callback.onImage(comment, state, image)
            }
        }
    }
}

@Composable
public fun CommentsHeader() {
    val headerText: String =
        SharedHelpers.stringResource(R.string.post_header_comment)
    Text(
        text = headerText,
        color = AppTheme.textColors.body2,
        style = AppTheme.typography.body.copy(lineHeight = 20.sp),
    )
}

@Composable
public fun LoadingContent(
    comment: Comment,
    state: PostCommentUiState,
    callback: PostScreenCallback,
) {
    // rememberReactionsState keeps the reactions state across recompositions, built from the
    // comment's reactions and the shared contentPadding insets.
    val reactionsState = rememberReactionsState(state.reactions, contentPadding) { it }
    // Keyed on comment and callback, so ReactionsRow receives the same lambda instance until one
    // of them changes.
    val onReaction: (Reaction, Boolean) -> Unit =
        remember(comment, callback) {
            { reaction, added -> callback.onReaction(comment, reaction, added) }
        }
    val content: @Composable () -> Unit = {
        CommentBlock(comment, state, callback)
    }
    // Deleted comments show their content bare, with no reactions row.
    if (comment.isDeleted()) {
        content()
    } else {
        ReactionsLayout(
            reactionsState,
            content,
            { ReactionsRow(reactionsState, onReaction) },
            5,
            Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Lays out image thumbnails in one 45dp-high row, each at most 64dp wide and clipped to the image
 * shape.
 */
@Composable
public fun ListItems(
    items: List<ImageAttach>,
    onClick: (ImageAttach) -> Unit,
) {
    val imageWidth: Float = 64f
    val rowHeight: Float = 45f
    Row(
        modifier = c_2.v0(Modifier.height(rowHeight.dp), c_2.r0(), false),
    ) {
        // The nominal thumbnail size is converted to pixels once per composition and shared by
        // every PhotoViewFromUrl call.
        val imageSize = Size(dpToPx(imageWidth.dp), dpToPx(rowHeight.dp))
        items.forEach { item ->
            PhotoViewFromUrl(
                Modifier
                    .fillMaxHeight()
                    .widthIn(max = imageWidth.dp)
                    .clip(AppShapes.image)
                    .clickable { onClick(item) },
                item.url,
                imageSize,
                placeholder = 0,
            )
            // A 4dp spacer follows every thumbnail, including the last.
            SpacerBlock(width = 4.dp)
        }
    }
}

@Composable
public fun AddCommentButton(callback: PostScreenCallback) {
    Column(
        modifier =
            Modifier.padding(start = 12.dp, top = 15.dp, end = 16.dp),
    ) {
        val label: String = SharedHelpers.stringResource(R.string.post_add_comment)
        // The same 4dp is used as the label's start padding and as the button's content padding,
        // which keeps the label and the button content aligned on the same inset.
        val textPadding: Float = 4f
        Text(
            text = label,
            modifier = Modifier.padding(start = textPadding.dp),
            color = AppTheme.textColors.caption,
            maxLines = 1,
            style = AppTheme.typography.button,
        )
        TextButton(
            onClick = { callback.onAddComment() },
            contentPadding = PaddingValues(textPadding.dp),
        ) {
            AddCommentButtonContent()
        }
    }
}

@Composable
public fun CollectEffects(
    listState: LazyListState,
    viewModelProvider: () -> PostScreenViewModel,
    rootViewModelProvider: () -> Any,
) {
    val model: PostScreenViewModel = viewModelProvider()
    val comments: List<Comment>? = model.currentState()?.comments?.items
    // rememberUpdatedState lets the event handler read the comment list and root view model
    // current when an event arrives, not the ones from the first composition; a missing list
    // becomes empty.
    val currentComments by rememberUpdatedState(comments ?: emptyList())
    val rootViewModel by rememberUpdatedState(rootViewModelProvider())
    CollectEvents(model.events) { event ->
        handlePostScreenEvent(event, listState, currentComments, rootViewModel)
    }
}

@Composable
public fun CommentDivider(
    comment: CommentsLoadState,
    showDivider: Boolean,
) {
    // Exhaustive over the four load states. Replies get 38dp top padding with a divider and 11dp
    // without; comment loads always get 6dp.
    val topPadding: Float =
        when (comment) {
            is LoadingReplies, is LoadingMoreReplies ->
                if (showDivider) indentLarge else gapSmall
            is LoadingComments, is LoadingMoreComments -> gapTiny
        }
    Box(
        modifier =
            Modifier
                .padding(top = topPadding.dp)
                .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        val strokeWidth: Float = 2f
        // A 20dp spinner with a 2dp stroke, centered horizontally.
        CircularProgressIndicator(
            modifier = Modifier.size(sectionSpacing.dp),
            color = AppTheme.colors.border,
            strokeWidth = strokeWidth.dp,
        )
    }
}

@Composable
public fun PostContent(
    listState: LazyListState,
    viewModelProvider: () -> PostScreenViewModel,
) {
    val model: PostScreenViewModel = viewModelProvider()
    val comments: List<Comment>? = model.currentState()?.comments?.items
    if (comments != null) {
        // Keyed on the model and the list, so a new comment list cancels any running scroll and
        // starts another; nothing runs while comments are null.
        LaunchedEffect(model, comments) {
            model.scrollToSelectedComment(listState, comments)
        }
    }
}

@Composable
public fun ExpandToggle(
    visible: Boolean,
    onClick: () -> Unit,
) {
    val closedTextRes: Int = R.string.post_close_comments
    val openTextRes: Int = R.string.post_show_comments

    // Visible state: 6dp gap, 56dp indent and the close text. Hidden state: 11dp gap, 16dp indent
    // and the show text.
    SpacerBlock(height = (if (visible) gapTiny else gapSmall).dp)
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .heightIn(min = sectionSpacing.dp)
                .clickable { onClick() },
    ) {
        val text: String =
            SharedHelpers.stringResource(if (visible) closedTextRes else openTextRes)
        Text(
            text = text,
            modifier = Modifier.padding(start = (if (visible) indentPadding else basePadding).dp),
            style = AppTheme.typography.label,
        )
    }
}
