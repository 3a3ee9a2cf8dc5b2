/*
 * Builds the comment input for a post screen: a divider, an optional edit or reply banner, a
 * bordered text field with attach, smiles and send icons, and a horizontal row of attached images.
 * All comment data comes down from one PostCommentInputUiState, and actions on it go up as events
 * through PostScreenViewModel.handleEvent, such as TextChanged, CommentSendEvent and RemoveAttach.
 * Local state is limited to field focus, a one-shot keyboard request and a measured line height
 * used to place the icons. The IME is hidden through InputMethodManager on the activity's focused
 * view when leaving edit or reply mode and when opening smiles.
 */
package to.telnetor.android.ui.post.screens

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import coil.compose.AsyncImage
import android.text.SpannableStringBuilder
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.comment.actions.Attach.Image as AttachedImage
import app.comment.actions.AttachClick
import app.comment.actions.AttachEvent
import app.comment.actions.AttachState
import app.comment.actions.CommentSendEvent
import app.comment.actions.DraftCancelEvent
import app.comment.actions.Edit
import app.comment.actions.FromDevice
import app.comment.actions.InputFocusChange
import app.comment.actions.PickImagesClick
import app.comment.actions.PostCommentInputUiState
import app.comment.actions.Remote
import app.comment.actions.RemoveAttach
import app.comment.actions.ReplyToUser
import app.comment.actions.TextChanged
import app.ui6.AndroidTextField
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.AndroidTextEdit
import to.telnetor.android.ui.components.BCustomButton
import to.telnetor.android.ui.components.Spacer
import to.telnetor.mobile.R
import analytics.PostAnalytics

/**
 * Picks the banner from state.context: Edit shows a pen icon with a fixed label, ReplyToUser shows
 * a reply icon with the user's name. A non-null context of any other type keeps the fade visible
 * but draws nothing inside it.
 */
@Composable
fun ContextPanel(
    state: PostCommentInputUiState,
    eventHandler: PostScreenViewModel,
) {
    AnimatedVisibility(
        visible = state.context != null,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The content lambda is still composed while the fade-out runs, after context has become
        // null. This check keeps the panel from being built from a null value during that time.
        if (state.context != null) {
            // Both banner kinds share this close action, which sends DraftCancelEvent; its enabled
            // flag follows state.isEnabled.
            val onClose = { eventHandler.handleEvent(DraftCancelEvent) }
            // Binding replyTo to a local lets the Reply branch smart-cast it and read
            // user.name.
            when (val replyTo = state.context) {
                is Edit -> ContextPanel(
                    enabled = state.isEnabled,
                    iconRes = R.drawable.ic_pen,
                    text = stringResource(R.string.post_comments_list_input_edit_comment),
                    onClose = onClose,
                )

                is ReplyToUser -> ContextPanel(
                    enabled = state.isEnabled,
                    iconRes = R.drawable.ic_reply,
                    text = replyTo.user.name,
                    onClose = onClose,
                )

                else -> {}
            }
        }
    }
}

/**
 * Stacks the parts top to bottom in a fixed order: divider, a 10dp gap, context banner, text
 * field, then the attachment row. Horizontal padding of 16dp and bottom padding of 10dp apply to
 * everything below the divider.
 */
@Composable
fun PostCommentInput(
    state: PostCommentInputUiState,
    eventHandler: PostScreenViewModel,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ThemeColors.divider,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp)
                .padding(horizontal = 16.dp),
        ) {
            Spacer(height = 10.dp)
            ContextPanel(state, eventHandler)
            PostCommentInputField(state, eventHandler)
            // The attachment row animates in and out on whether the images map has at least one
            // entry, so an empty map takes no height.
            AnimatedVisibility(visible = state.attach.images.isNotEmpty()) {
                Attach(
                    enabled = state.isEnabled,
                    attaches = state.attach,
                    eventHandler = eventHandler,
                )
            }
        }
    }
}

/**
 * Lays out the text field and its icon column side by side, and turns changes of state.context
 * into keyboard show or hide requests.
 */
@Composable
fun PostCommentInputField(
    state: PostCommentInputUiState,
    eventHandler: PostScreenViewModel,
) {
    // Requires this composable to be hosted by a FragmentActivity; any other Context makes this
    // cast throw.
    val activity = LocalContext.current as FragmentActivity

    // Passed to AndroidTextEdit as its keyboard request. Trace: context becomes Edit, the effect
    // sets true, the next composition hands true to the field, then the SideEffect below sets
    // false, so true is seen for one composition only.
    var showKeyboard by remember { mutableStateOf(false) }

    // This runs only when context changes. Entering Edit or Reply asks for the keyboard. Any other
    // value clears that request and hides the IME from whichever view holds focus.
    LaunchedEffect(state.context) {
        if (state.context is Edit || state.context is ReplyToUser) {
            showKeyboard = true
        } else {
            showKeyboard = false
            // Failures while getting the service or hiding the IME are printed and swallowed, so
            // the effect never crashes the screen.
            try {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                activity.currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    // Only drives the border colour: accent while the field has focus, divider colour otherwise.
    var isFocused by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = if (isFocused) ThemeColors.accent else ThemeColors.divider,
                shape = RoundedCornerShape(10.dp),
            )
            .fillMaxWidth(),
    ) {
        // Null until the field is first laid out, then fixed for the life of this composition, so
        // later growth of the field does not change it.
        var singleLineHeight by remember { mutableStateOf<Int?>(null) }

        // The TextFieldValue is rebuilt from the view model's AndroidTextField on each
        // composition, so the shown text and selection follow state and not a local copy. The
        // positional lambdas send InputFocusChange(false), wrap edited text into a
        // SpannableStringBuilder, forward selection as AttachEvent.Selection, store focus in
        // isFocused, and the last one does nothing.
        AndroidTextEdit(
            TextFieldValue(state.textField.text.toString(), state.textField.selection),
            stringResource(R.string.post_comments_text_input_hint),
            showKeyboard,
            Modifier
                .weight(1f)
                .onGloballyPositioned {
                    // Only the first positioning callback writes the height; every later one
                    // leaves it unchanged.
                    if (singleLineHeight == null) {
                        singleLineHeight = it.size.height
                    }
                },
            { eventHandler.handleEvent(InputFocusChange(false)) },
            // The view's setText/setSelection in AndroidTextEdit's update block call these: their reads of the
            // view model's state must not become the update block's, or the next key re-runs the old block and clears it.
            { Snapshot.withoutReadObservation { eventHandler.handleEvent(TextChanged(AndroidTextField(SpannableStringBuilder(it.text), it.selection))) } },
            { selStart, selEnd -> Snapshot.withoutReadObservation { eventHandler.handleEvent(AttachEvent.Selection(selStart, selEnd)) } },
            { isFocused = it },
            {},
        )
        // Bottom-aligned so that, as the field grows, the icon box stays pinned to the bottom of
        // the row.
        Box(
            modifier = Modifier
                .align(Alignment.Bottom)
                // Grows the icon box so the icons line up with the first text line
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // Worked example: a measured field height of 48px and icons 24px tall give (48
                    // - 24) / 2 = 12, so the box reports 36px with the icons at its top. Sitting
                    // on the bottom of a 48px row, the icons then span 12 to 36, centred. Before
                    // the height is known the padding is 0.
                    val topPadding = singleLineHeight?.let {
                        (it - placeable.height) / 2
                    } ?: 0
                    layout(placeable.width, placeable.height + topPadding) {
                        placeable.place(0, 0)
                    }
                },
        ) {
            PostCommentInputFieldIcons(state = state, eventHandler = eventHandler)
        }
    }

    // The keyboard request is one-shot: reset it after each composition
    SideEffect {
        // SideEffect runs after every successful composition, which is what limits a true request
        // to the single composition traced above.
        showKeyboard = false
    }
}

/**
 * Shows an optional attach button, a smiles toggle, and either a confirm button in edit mode or a
 * send button otherwise.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PostCommentInputFieldIcons(
    state: PostCommentInputUiState,
    eventHandler: PostScreenViewModel,
) {
    // Same FragmentActivity requirement as the text field; it is used here to hide the IME when
    // smiles open.
    val activity = LocalContext.current as FragmentActivity
    val postAnalytics = LocalPostAnalytics.current
    val keyboardController = LocalSoftwareKeyboardController.current

    Row(
        modifier = Modifier.padding(end = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both the confirm and the send button use this action. It first records a comment_sending
        // analytics event with the page type, post id, blog id and position from
        // LocalPostAnalytics. It then hides the soft keyboard and sends CommentSendEvent.
        val onSendClick = {
            PostAnalytics.track(
                postAnalytics.pageType,
                UIType.comment_sending,
                postAnalytics.postId,
                postAnalytics.blogId,
                postAnalytics.position,
            )
            keyboardController?.hide()
            eventHandler.handleEvent(CommentSendEvent)
        }

        // The attach button and its trailing 13dp spacer are added together, so when attaching is
        // not allowed no gap is left before the smiles icon.
        if (state.canAttach) {
            BCustomButton(
                onClick = { eventHandler.handleEvent(PickImagesClick) },
                content = { Icon(painter = painterResource(R.drawable.ic_attach), contentDescription = null) },
                enabled = state.isEnabled,
            )
            Spacer(width = 13.dp)
        }

        // Toggles smiles: the event carries the inverse of state.isShowSmiles. Only when smiles
        // are about to open is the IME hidden first, with errors printed and swallowed.
        BCustomButton(
            onClick = {
                if (!state.isShowSmiles) {
                    try {
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager
                        activity.currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                eventHandler.handleEvent(InputFocusChange(!state.isShowSmiles))
            },
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_smiles),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = if (state.isShowSmiles) ThemeColors.accent else ThemeColors.iconMuted,
                )
            },
            enabled = state.isEnabled,
        )
        Spacer(width = 13.dp)

        // In edit mode the confirm button depends only on canSend. The regular send button below
        // also needs state.isEnabled.
        if (state.context is Edit) {
            // Switches between the filled and the inactive check drawable instead of tinting, and
            // uses the same flag to enable the button.
            val enabled = state.canSend
            BCustomButton(
                onClick = onSendClick,
                content = {
                    Image(
                        painter = painterResource(
                            if (enabled) R.drawable.ic_check_filled_square_rounded
                            else R.drawable.ic_check_filled_square_rounded_inactive
                        ),
                        contentDescription = null,
                    )
                },
                enabled = enabled,
            )
        } else {
            // Both flags must hold: for example, isEnabled false with canSend true still gives a
            // muted, disabled send icon.
            val sendAvailable = state.isEnabled && state.canSend
            BCustomButton(
                onClick = onSendClick,
                content = {
                    Icon(
                        painter = painterResource(R.drawable.ic_send),
                        contentDescription = null,
                        tint = if (sendAvailable) ThemeColors.accent else ThemeColors.iconMuted,
                    )
                },
                enabled = sendAvailable,
            )
        }
    }
}

/**
 * Draws one banner row: a 14dp muted icon, a single line of text that takes the remaining width
 * and ends in an ellipsis, and a 16dp close button.
 */
@Composable
fun ContextPanel(
    enabled: Boolean,
    @DrawableRes iconRes: Int,
    text: String,
    onClose: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 5.dp)
            .padding(bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = ThemeColors.textMuted,
        )

        Spacer(width = 6.dp)

        Text(
            text = text,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.contextPanel,
        )

        // The click lambda is remembered per onClose instance, so the button gets a new lambda
        // only when the caller passes a different onClose.
        BCustomButton(
            onClick = remember(onClose) { { onClose() } },
            content = { Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null) },
            enabled = enabled,
            modifier = Modifier.size(16.dp),
        )
    }
}

/**
 * Shows one attached image: it fills the parent's height, is capped at 80dp wide, is cropped and
 * clipped to the image shape, and sends AttachClick(key) when tapped.
 */
@Composable
fun ImageAttach(
    attach: AttachedImage,
    key: String,
    eventHandler: PostScreenViewModel,
    size: Dp,
    modifier: Modifier,
) {
    val finalModifier = modifier
        .fillMaxHeight()
        .widthIn(max = 80.dp)
        .clip(ShapeTokens.image)
        .clickable { eventHandler.handleEvent(AttachClick(key)) }

    // Device images get the no-picture placeholder both while loading and on error; remote images
    // have none. Any other source type renders nothing, so the item has no image.
    when (val source = attach.source) {
        is FromDevice -> AsyncImage(
            model = source.imageFileUrl,
            contentDescription = null,
            modifier = finalModifier,
            placeholder = painterResource(R.drawable.ic_nopicture_bg),
            error = painterResource(R.drawable.ic_nopicture_bg),
            contentScale = ContentScale.Crop,
        )

        is Remote -> AsyncImage(
            model = source.url,
            contentDescription = null,
            modifier = finalModifier,
            contentScale = ContentScale.Crop,
        )

        else -> {}
    }
}

/**
 * Layers the image, an upload spinner centred on it, and a remove button at its top-end corner.
 * The remove button exists only when enabled, so attachments cannot be removed while the input is
 * disabled.
 */
@Composable
fun ImageAttachItem(
    key: String,
    attach: AttachedImage,
    enabled: Boolean,
    eventHandler: PostScreenViewModel,
    size: Dp,
) {
    ConstraintLayout(modifier = Modifier.fillMaxHeight()) {
        val (image, uploadState, remove) = createRefs()
        ImageAttach(
            attach = attach,
            key = key,
            eventHandler = eventHandler,
            size = size,
            modifier = Modifier.constrainAs(image) {
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            },
        )
        ImageAttachItemUploadState(
            attach = attach,
            modifier = Modifier.constrainAs(uploadState) {
                // The spinner's constraints refer to the image, so it stays centred on it whatever
                // the image's final width.
                centerTo(image)
            },
        )
        if (enabled) {
            RemoveAttachIcon(
                key = key,
                eventHandler = eventHandler,
                modifier = Modifier.constrainAs(remove) {
                    top.linkTo(image.top)
                    end.linkTo(image.end)
                },
            )
        }
    }
}

/**
 * Sources that return no upload state never show a spinner. Otherwise isUploading is collected as
 * Compose state, and the spinner fades in while it is true and out when it turns false.
 */
@Composable
fun ImageAttachItemUploadState(
    attach: AttachedImage,
    modifier: Modifier,
) {
    val uploadState = attach.source.getUploadState()
    if (uploadState != null) {
        val value by uploadState.isUploading.collectAsState()
        AnimatedVisibility(
            visible = value,
            modifier = modifier,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            CircularProgressIndicator()
        }
    }
}

@Composable
fun RemoveAttachIcon(
    key: String,
    eventHandler: PostScreenViewModel,
    modifier: Modifier,
) {
    // Draws a 24dp circle in the remove background colour with a 12dp close button centred on it.
    // The outer 3dp top and end padding keeps the circle inside the image's corner.
    Box(modifier.padding(top = 3.dp, end = 3.dp)) {
        Box(
            modifier
                .align(Alignment.Center)
                .size(24.dp)
                .clip(CircleShape)
                .background(ThemeColors.removeBackground)
        )
        // No enabled flag is passed here; whether removal is allowed is decided by the caller
        // adding or leaving out this icon.
        BCustomButton(
            onClick = { eventHandler.handleEvent(RemoveAttach(key)) },
            content = { Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null) },
            modifier = Modifier.align(Alignment.Center).size(12.dp),
        )
    }
}

/**
 * Sets the row height to 56dp plus 10dp, so 66dp, then pads its top by 10dp, which leaves 56dp for
 * the items themselves. The full 66dp is what is passed down as each item's size.
 */
@Composable
fun Attach(
    enabled: Boolean,
    attaches: AttachState,
    eventHandler: PostScreenViewModel,
) {
    val padding = 10.dp
    val itemHeight = 56.dp + padding
    LazyRow(
        modifier = Modifier
            .height(itemHeight)
            .padding(top = padding),
    ) {
        // The map's entries are copied into a list on each composition, so items appear in the
        // map's iteration order. Each item gets the key's value string, which its click and remove
        // events send back.
        items(attaches.images.entries.toList()) { (key, attach) ->
            ImageAttachItem(
                key = key.value,
                attach = attach,
                enabled = enabled,
                eventHandler = eventHandler,
                size = itemHeight,
            )
        }
    }
}
