/*
 * Draws a horizontal strip of upload cards and a few unrelated small widgets. StatusPanel keeps
 * only the UploadItem entries from AttachmentsState and hands each one to AttachmentContent.
 * AttachmentContent gives every card the same 124 by 81 dp frame and routes Image items to
 * MediaAttachment and all other items to AttachmentInfo. Both card kinds read the live status with
 * rememberUploadState keyed by uploadId, show a progress bar only while IN_PROGRESS, and pass a
 * failed flag to AttachmentBadge and ActionButtons, which sit in the card's corners. Cancel and
 * retry taps go back up as AttachmentsEvent.Remove and Retry for that same item.
 */
package uicommon

import android.annotation.SuppressLint
import android.util.Size
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import attachments.AttachmentsEvent
import app.attachment.AttachmentsState
import app.attachment.Image
import app.attachment.FromDevice
import app.attachment.UploadItem
import app.attachment.UploadStateHelper.rememberUploadState
import status.RequestStatus
import app.ui6.AuthorItemViewState
import app.ui6.IconButton
import to.telnetor.android.ui.components.LoadSize.Mixed
import to.telnetor.android.ui.components.TelnetorSpacer
import app.theme.AppShapes
import app.theme.AppTheme
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.ErrorType
import to.telnetor.android.ui.components.SizedPhotoAvatarImage
import to.telnetor.android.ui.components.ContentImage
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.currentComposer

/**
 * Places the buttons in the top-end corner of the enclosing Box, so it can only be called from a
 * Box scope. The retry button appears only when isFailed is true. The cancel button always shows,
 * and the 10 dp spacer is always drawn, so a card with no retry button still has a gap before the
 * cancel button.
 */
@Composable
fun BoxScope.ActionButtons(
    item: UploadItem,
    isFailed: Boolean,
    onCancelClicked: () -> Unit,
    onRetryClicked: () -> Unit,
) {
    // The tint is cached per item. Images get the light icon color because MediaAttachment draws
    // these buttons over a dimmed preview. Every other item gets the regular icon color.
    val tintColor = remember(item) {
        when (item) {
            is Image -> AppTheme.colors.iconLight
            else -> AppTheme.colors.icon
        }
    }
    Row(
        modifier = Modifier
            .padding(top = 10.dp, end = 10.dp)
            .align(Alignment.TopEnd),
    ) {
        // Retry is offered only for failed uploads
        if (isFailed) {
            IconButton(
                onClick = { onRetryClicked() },
                painter = painterResource(id = R.drawable.ic_attachment_retry),
                tint = tintColor,
                modifier = Modifier.size(20.dp)
            )
        }
        Spacer(modifier = Modifier.size(10.dp))
        IconButton(
            onClick = { onCancelClicked() },
            painter = painterResource(id = R.drawable.ic_close),
            tint = tintColor,
            modifier = Modifier.size(20.dp)
        )
    }
}

/**
 * Only Image items draw anything here; any other type produces no content. The 81 dp height
 * matches the card height that AttachmentContent sets.
 */
@Composable
fun AttachmentIcon(
    item: UploadItem,
) {
    when (item) {
        is Image -> AttachmentImage(
            preview = item.preview,
            height = 81.dp,
            modifier = Modifier.fillMaxSize()
        )
        else -> {}
    }
}

/**
 * Card for non-image uploads. It is layered in one Box in this order: badge at top-start, then the
 * file name and progress at bottom-start, then the buttons at top-end. Because the buttons are
 * drawn last, they stay on top of the text column.
 */
@Composable
fun AttachmentInfo(
    item: UploadItem,
    modifier: Modifier,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
) {
    // isFailed is computed once and passed to both the badge and the buttons, so their failure
    // display always agrees.
    val state = rememberUploadState(item.uploadId, currentComposer)
    val isFailed = state.status == RequestStatus.FAIL
    Box(
        modifier = modifier
    ) {
        AttachmentBadge(
            item = item,
            isFailed = isFailed
        )
        // animateContentSize comes before padding so the column resizes smoothly when the progress
        // bar appears or disappears.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .animateContentSize()
                .padding(10.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = item.fileName,
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typography.label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The bar cross-fades in and out as the status changes. Any status other than IN_PROGRESS
            // renders nothing here.
            AnimatedContent(
                targetState = state.status,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "",
            ) { status ->
                if (status == RequestStatus.IN_PROGRESS) {
                    ProgressBar(progress = state.progress)
                }
            }
        }
        ActionButtons(
            item = item,
            isFailed = isFailed,
            onCancelClicked = onCancel,
            onRetryClicked = onRetry
        )
    }
}

/**
 * The icon is chosen by priority, and failure wins over type. A failed image therefore shows the
 * failure icon with the error tint instead of the image icon. Items that are neither failed nor
 * images use their own iconRes with the regular icon color.
 */
@Composable
fun BoxScope.AttachmentBadge(
    item: UploadItem,
    isFailed: Boolean,
) {
    val (iconRes, tint) = when {
        isFailed -> 2131233711 to AppTheme.colors.error
        item is Image -> 2131233612 to AppTheme.colors.iconLight
        else -> item.iconRes to AppTheme.colors.icon
    }
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = "",
        modifier = Modifier
            .padding(start = 10.dp, top = 10.dp)
            .size(20.dp)
            .align(Alignment.TopStart),
        tint = tint
    )
}

/**
 * Entries that are not UploadItem are skipped. The row height equals the 81 dp card height. Each
 * callback captures its own attachment, so the event always refers to the card that was tapped.
 */
@Composable
fun StatusPanel(
    state: AttachmentsState,
    onEvent: (AttachmentsEvent) -> Unit,
) {
    LazyRow(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 5.dp)
            .height(81.dp),
        contentPadding = PaddingValues(horizontal = 15.dp),
    ) {
        items(state.attachments.filterIsInstance<UploadItem>()) { attachment ->
            AttachmentContent(
                attachment = attachment,
                onCancel = { onEvent(AttachmentsEvent.Remove(attachment)) },
                onRetry = { onEvent(AttachmentsEvent.Retry(attachment)) }
            )
        }
    }
}

/**
 * Card for Image uploads. It stacks the preview, then a full-size overlay that dims it so the
 * light-tinted icons stay readable, then the progress area, then the buttons. Unlike
 * AttachmentInfo, the badge appears only on failure, so a healthy image shows no type icon.
 */
@Composable
fun MediaAttachment(
    item: UploadItem,
    modifier: Modifier,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
) {
    val state = rememberUploadState(item.uploadId, currentComposer)
    val isFailed = state.status == RequestStatus.FAIL
    Box(modifier = modifier) {
        AttachmentIcon(item = item)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.overlay, RectangleShape)
        )
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(10.dp)
                .fillMaxWidth()
        ) {
            AnimatedContent(
                targetState = state.status,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "MediaProgress",
            ) { status ->
                if (status == RequestStatus.IN_PROGRESS) {
                    ProgressBar(progress = state.progress)
                }
            }
        }
        if (isFailed) {
            AttachmentBadge(
                item = item,
                isFailed = true
            )
        }
        ActionButtons(
            item = item,
            isFailed = isFailed,
            onCancelClicked = onCancel,
            onRetryClicked = onRetry
        )
    }
}

/**
 * The value passes straight to LinearProgressIndicator, which fills proportionally over the 0 to 1
 * range.
 */
@SuppressLint("ComposeModifierMissing")
@Composable
fun ProgressBar(
    progress: Float,
) {
    LinearProgressIndicator(
        progress = progress,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Loads preview.fileUrl through ContentImage, sized with Mixed(null, height). ContentScale.Crop
 * fills the card without letterboxing and trims whatever overflows the bounds.
 */
@Composable
fun AttachmentImage(
    preview: FromDevice,
    height: Dp,
    modifier: Modifier,
) {
    ContentImage(
        preview.fileUrl,
        Mixed(null, height),
        modifier,
        placeholder = painterResource(id = 2131233574),
        contentScale = ContentScale.Crop
    )
}

/**
 * background and border use the same shape, and clip comes last in the chain, so the child card's
 * preview and overlay are cut to that shape too. The single modifier is shared by both branches,
 * so image and non-image cards are the same size.
 */
@Composable
fun AttachmentContent(
    attachment: UploadItem,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
) {
    val shape = AppShapes.medium
    val modifier = Modifier
        .size(124.dp, 81.dp)
        .background(AppTheme.colors.surface, shape)
        .border(1.dp, AppTheme.colors.border, shape)
        .clip(shape)
    when (attachment) {
        is Image -> MediaAttachment(
            item = attachment,
            modifier = modifier,
            onCancel = onCancel,
            onRetry = onRetry
        )
        else -> AttachmentInfo(
            item = attachment,
            modifier = modifier,
            onCancel = onCancel,
            onRetry = onRetry
        )
    }
}

/**
 * Because clickable comes before padding, the padding area also responds to taps, and the whole
 * state is passed back on click. The text column takes weight(1f), so it fills whatever width
 * remains after the 48 dp avatar and the 12 dp spacer. The title is cut to one line. The
 * description shows only when it is non-null and non-empty, and it has no line limit.
 */
@Composable
fun ItemCard(
    state: AuthorItemViewState,
    onClick: (AuthorItemViewState) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(state) }
            .padding(horizontal = 16.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SizedPhotoAvatarImage(
            state.avatar,
            48.dp,
            Modifier
                .size(48.dp)
                .clip(CircleShape)
        )
        TelnetorSpacer(width = 12.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            Text(
                text = state.text,
                color = AppTheme.textColors.primary,
                style = AppTheme.typography.bodyPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (!state.description.isNullOrEmpty()) {
                TelnetorSpacer(height = 1.dp)
                Text(
                    text = state.description,
                    color = AppTheme.textColors.secondary,
                    style = AppTheme.typography.bodyMuted
                )
            }
        }
    }
}

@Composable
fun PriceLabel(
    price: String,
    isEnabled: Boolean,
    modifier: Modifier,
) {
    // Both the text color and the string resource switch on isEnabled. The chosen resource is then
    // formatted with price as its argument.
    val (color, textRes) = if (isEnabled) {
        AppTheme.textColors.inversePrimary to 2131952263
    } else {
        AppTheme.textColors.disabled to 2131952262
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = 2131233684),
            contentDescription = "",
            tint = AppTheme.colors.accent
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(textRes, price),
            color = color,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * This is composable because stringResource reads the current configuration, so it can only be
 * called during composition.
 */
@Composable
fun ErrorType?.errorMessage(): String {
    // UNSUPPORTED gets its own message. Null and every other error type fall back to the generic
    // message.
    return when (this) {
        ErrorType.UNSUPPORTED -> stringResource(2131951980)
        else -> stringResource(2131951979)
    }
}

/**
 * Returns false for null and for any dimension that is zero or negative. For example, 0x100 and
 * 5x-1 are false while 1x1 is true. The null check comes first and short-circuits, which lets
 * width and height be read without a null check.
 */
fun Size?.isValidSize(): Boolean {
    return this != null
            && width > 0
            && height > 0
}
