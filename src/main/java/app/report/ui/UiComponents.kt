/*
 * Composables that draw notification rows and the bottom-sheet bodies around them. ItemScreen puts
 * ItemCard under a bar that holds a ClickableIcon. ItemCard builds each row from ListItemContent
 * for the avatar and badge, TextLines for a strip of thumbnails and IconOrText for a trailing
 * preview. Both the bar and the card pass the same NotificationItemViewState back to the caller.
 * EmptyState and SectionList are sheet bodies that start with SheetHandle, and mediaTypeToLabel
 * turns a media enum into a lowercase label.
 */
package app.report.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer as LayoutSpacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.blog.model.MediaType2
import app.media.IUrlWithIcon
import app.photo.PhotoViewFromUrl
import app.scaffold.ScaffoldWithBar
import app.sheet.SheetHandle
import app.theme.AppShapes
import app.theme.AppTheme
import app.ui.helpers.dpToPx
import app.ui4.CheckboxWithText
import to.telnetor.android.ui.components.Spacer
import app.ui4.UserListRows
import app.ui6.NotificationItemViewState
import app.ui6.SectionLambda
import app.ui6.SheetOpenAction
import app.ui6.TypographyTextButton

/**
 * Avatar with an optional badge icon
 */
@Composable
fun ListItemContent(item: NotificationItemViewState) {
    // The box is 44x42 dp and the avatar is 40x40 at TopStart, so the 20dp badge at BottomEnd
    // covers x 24..44 and y 22..42. It overlaps the avatar's lower right and sticks out past it by
    // 4dp sideways and 2dp down.
    Box(
        modifier = Modifier
            .size(44.dp, 42.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (item.authorImage != null) {
            // One float sets both the size given to ShowScaledPhoto and the modifier's dp size, so
            // the loaded image matches the drawn circle. It also matches the 40dp placeholder, so
            // the row keeps its layout with or without a photo.
            val defaultAvatar = 40f
            item.authorImage.ShowScaledPhoto(
                size = defaultAvatar,
                modifier = Modifier
                    .size(defaultAvatar.dp)
                    .clip(CircleShape),
            )
        } else {
            // The placeholder is used when there is no author image. It has the same 40dp circle
            // shape as the photo.
            Image(
                painter = painterResource(R.drawable.ic_svg_no_photo),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
            )
        }

        // The badge is drawn only when authorIcon is non-null. It comes after the avatar, so it is
        // painted on top.
        item.authorIcon?.let { icon ->
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.BottomEnd),
            )
        }
    }
}

@Composable
fun TextLines(list: List<String>) {
    // The row has a fixed 45dp height and scrolls sideways, so any number of thumbnails fits
    // without wrapping.
    Row(
        modifier = Modifier
            .height(45.dp)
            .horizontalScroll(rememberScrollState()),
    ) {
        // Each thumbnail fills the row height and is at most 64dp wide. Its pixel size comes from
        // dpToPx of 64x45 dp, so at a density of 2 that is 128x90 px.
        list.forEach { url ->
            PhotoViewFromUrl(
                modifier = Modifier
                    .fillMaxHeight()
                    .widthIn(max = 64.dp)
                    .clip(AppShapes.cornerSmall),
                url = url,
                size = Size(dpToPx(64.dp), dpToPx(45.dp)),
                cornerRadius = 8f,
                contentScale = ContentScale.Crop,
            )
            // A spacer follows every item, including the last, so the strip ends with a 4dp gap.
            Spacer(4.dp)
        }
    }
}

@Composable
fun EmptyState(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SheetHandle()
        // Large icon/illustration
        LayoutSpacer(modifier = Modifier.height(30.dp))
        // The background comes before the padding, so the tinted shape covers the 15dp padding on
        // each side plus the 40dp icon, 70dp in all.
        Icon(
            painter = painterResource(R.drawable.ic_svg_notify),
            contentDescription = null,
            modifier = Modifier
                .background(AppTheme.colors.success.copy(alpha = 0.2f), AppShapes.iconBackground)
                .padding(15.dp)
                .size(40.dp),
            tint = AppTheme.colors.success
        )

        LayoutSpacer(modifier = Modifier.height(30.dp))
        Text(
            text = stringResource(2131952761),
            style = AppTheme.typography.errorPrimary
        )
        LayoutSpacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(2131952760),
            style = AppTheme.typography.label
        )

        LayoutSpacer(modifier = Modifier.height(20.dp))
        // The full-width 48dp button calls the caller's onClick directly.
        TypographyTextButton(
            text = stringResource(2131951836),
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
        )
    }
}

@Composable
fun ClickableIcon(size: Float, onClick: () -> Unit) {
    // The box fills its parent's height and takes its width from size in dp. The whole tinted area
    // is the tap target, with the icon centred in it.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(size.dp)
            .background(AppTheme.colors.error.copy(alpha = 0.05f), RectangleShape)
            .clickable { onClick() }
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            tint = AppTheme.colors.error
        )
    }
}

/**
 * Item screen with a top bar
 */
@Composable
fun ItemScreen(
    state: NotificationItemViewState,
    eventListener: (NotificationItemViewState) -> Unit
) {
    // The same 80f value sets both the icon's width and the bar height. Both the bar and the card
    // call eventListener with the same state, so the listener gets the same argument from either
    // one.
    ScaffoldWithBar(
        topBar = { ClickableIcon(80f) { eventListener(state) } },
        height = 80f,
        content = { ItemCard(state, eventListener) }
    )
}

/**
 * Notification item row
 */
@Composable
fun ItemCard(
    state: NotificationItemViewState,
    onClick: (NotificationItemViewState) -> Unit
) {
    // clickable comes before background and padding in the row's chain, so taps on the 16dp
    // padding also count.
    val modifier = Modifier
        .fillMaxWidth()
        .clickable {
            onClick(state)
        }
    // Read items use surfaceSecondary and unread items use background.
    val bgColor = if (state.isRead) {
        AppTheme.colors.surfaceSecondary
    } else {
        AppTheme.colors.background
    }
    Row(
        modifier = modifier
            .background(color = bgColor, shape = RectangleShape)
            .padding(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Image and icon
        ListItemContent(state)
        Spacer(6.dp)
        // weight(1f) gives the text column whatever width is left after the avatar and the
        // preview, which keeps the preview at the right edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            // Long text is cut to three lines with an ellipsis.
            Text(
                text = state.text,
                modifier = Modifier,
                color = AppTheme.textColors.body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = AppTheme.typography.body,
            )
            // Images row
            if (state.bottomImagesUrl.isNotEmpty()) {
                // The thumbnail strip and its 10dp gap are added only when there are URLs.
                Spacer(height = 10.dp)
                TextLines(state.bottomImagesUrl)
            }

            Spacer(height = 5.dp)
            Text(
                text = state.dateText,
                modifier = Modifier,
                color = AppTheme.textColors.caption,
                style = AppTheme.typography.caption,
            )
        }

        // Preview image
        if (state.previewImage != null) {
            // The preview and its 10dp gap appear only when previewImage is non-null.
            Spacer(10.dp)
            IconOrText(state.previewImage)
        }
    }
}

@Composable
fun IconOrText(source: IUrlWithIcon) {
    // One 50dp size and one clipped modifier are shared by both branches, so a URL image and a
    // resource image take the same square.
    val size = 50.dp
    val modifier = Modifier
        .size(size)
        .clip(AppShapes.cornerSmall)
    when (source) {
        is IUrlWithIcon.Url -> {
            val url = source.url
            // The loader gets the size in pixels, converted from the same 50dp.
            PhotoViewFromUrl(
                modifier = modifier,
                url = url,
                size = Size(dpToPx(size), dpToPx(size)),
            )
        }

        is IUrlWithIcon.ResourceStub -> {
            Image(
                painter = painterResource(source.resId),
                contentDescription = null,
                modifier = modifier,
            )
        }
    }
}

@Composable
fun SectionList(
    list: List<String>,
    item: SectionLambda?,
    onSelect: SheetOpenAction,
    onRemove: SheetOpenAction,
    onDone: (() -> Unit)
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The handle is drawn first, as in EmptyState, before the title and rows.
        SheetHandle()
        LayoutSpacer(modifier = Modifier.height(20.dp))

        Text(
            text = stringResource(2131952770),
            style = AppTheme.typography.headingPrimary
        )
        LayoutSpacer(modifier = Modifier.height(20.dp))
        // The rows get the current item and onSelect, so choosing a row can open the section
        // through the caller.
        UserListRows(list = list,
            lambda = item,
            onList = onSelect)

        // The panel animates in and out as item turns non-null or null. Inside the content, item
        // still needs a null-safe call, because the visible argument does not smart-cast it.
        AnimatedVisibility(visible = item != null) {
            item?.ShowDialog(onDone, onRemove)
        }
    }
}

/**
 * Checkable row with a ripple
 */
@Composable
fun ActionButton(
    modifier: Modifier,
    textRes: Int,
    checked: Boolean,
    onClick: () -> Unit
) {
    // clip comes before clickable, so the ripple stays inside the rounded shape. The padding comes
    // after it, so the padded area is tappable too. Role.Checkbox tells accessibility services
    // that the row is a checkbox.
    Row(
        modifier = modifier
            .clip(AppShapes.cornerSmall)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.Checkbox,
                onClick = onClick
            )
            .padding(10.dp)
    ) {
        // The same onClick goes to both the row and CheckboxWithText, so the toggle fires whether
        // the row or the checkbox is tapped.
        CheckboxWithText(
            checked = checked,
            onClick = onClick,
            text = textRes,
            style = AppTheme.typography.button,
            spacing = 15,
        )
    }
}

/**
 * The when is used as an expression with no else branch, so a new MediaType2 constant will not
 * compile until it gets a label here.
 */
fun mediaTypeToLabel(type: MediaType2): String {
    return when (type) {
        MediaType2.VIDEO -> "video"
        MediaType2.AUDIO -> "audio"
    }
}
