/*
 * Renders one notification as a swipeable list row. The front shows the author avatar, the text,
 * an optional strip of thumbnails, the date and an optional preview image. The back, revealed by
 * swiping, is a delete panel. User actions leave these composables only through `eventListener`,
 * as `ItemClick` or `ItemDelete` wrapping the row's state. The only state held here is the
 * thumbnail strip's scroll position. `NotificationItem` puts the content and the panel together,
 * and the other functions are the pieces it calls.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import app.media.IUrlWithIcon
import app.report.ui.ShowScaledPhoto
import app.ui6.BaseState
import app.ui6.ItemClick
import app.ui6.ItemDelete
import app.ui6.NotificationItemViewState
import to.telnetor.android.ui.SwipeToRevealLazyListItem
import to.telnetor.mobile.R

@Composable
internal fun NotificationItem(
    state: NotificationItemViewState,
    eventListener: (BaseState) -> Unit,
) {
    // One value sets both the panel's own width and the `secondaryWidth` given to the swipe
    // container, so the revealed area matches the panel at 80dp.
    val actionsPanelWidth = 80.dp
    SwipeToRevealLazyListItem(
        false,
        primary = {
            NotificationItemContent(state, eventListener)
        },
        secondary = {
            NotificationActionsPanel(
                width = actionsPanelWidth,
                onDelete = {
                    eventListener(
                        ItemDelete(state),
                    )
                },
            )
        },
        secondaryWidth = actionsPanelWidth,
    )
}

@Composable
internal fun NotificationItemContent(
    state: NotificationItemViewState,
    eventListener: (BaseState) -> Unit,
) {
    // The click handler sits before background and padding, so the tap area covers the whole row
    // including the 16dp padding. Read items sit on the card colour, unread ones on the theme
    // background, so unread rows stand apart.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .clickable { eventListener(ItemClick(state)) }
            .background(if (state.isRead) ThemeColors.cardBackground else MaterialTheme.colors.background)
            .padding(16.dp),
    ) {
        AuthorImage(state)

        Spacer(width = 6.dp)

        // `weight(1f)` gives this column whatever width the avatar and the preview image leave
        // free. Long text then ellipsizes rather than pushing the preview off the row.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
        ) {
            Text(
                text = state.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = AppTypography.callout,
            )

            // The 10dp gap is added only along with the strip, so an empty list leaves no extra
            // space above the date.
            if (state.bottomImagesUrl.isNotEmpty()) {
                Spacer(height = 10.dp)
                BottomImages(urls = state.bottomImagesUrl)
            }

            Spacer(height = 5.dp)

            Text(
                text = state.dateText,
                style = AppTypography.footnote1,
            )
        }

        // The preview and its 10dp gap appear together and only when `previewImage` is non-null.
        // Otherwise the text column extends to the right padding.
        state.previewImage?.let {
            Spacer(width = 10.dp)

            PreviewImage(previewImage = it)
        }
    }
}

@Composable
internal fun NotificationActionsPanel(
    width: Dp,
    onDelete: () -> Unit,
) {
    // `requiredWidth` keeps the panel at the given width even if the parent offers less. The click
    // handler comes after the background, and the box fills the height, so the whole tinted area
    // deletes.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .requiredWidth(width)
            .background(ThemeColors.red1.copy(alpha = 0.05f))
            .clickable {
                onDelete()
            },
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_trash_24),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            tint = ThemeColors.red1,
        )
    }
}

@Composable
internal fun PreviewImage(previewImage: IUrlWithIcon) {
    // The same 50dp is used for the layout size and for the load request, so the image is fetched
    // at the size it is drawn.
    val sizeDp = 50.dp
    val modifier = Modifier
        .requiredSize(sizeDp)
        .clip(ShapeTokens.medium)
    // A `ResourceStub` draws a bundled drawable directly, while a `Url` goes through
    // `ContentImage`. Both get the same 50dp rounded clip.
    when (previewImage) {
        is IUrlWithIcon.ResourceStub -> {
            Image(
                painter = painterResource(id = previewImage.resId),
                contentDescription = null,
                modifier = modifier,
            )
        }
        is IUrlWithIcon.Url -> {
            ContentImage(
                url = previewImage.url,
                loadSpec = LoadSize.Dp(
                    sizeDp,
                    sizeDp,
                ),
                modifier = modifier,
            )
        }
    }
}

@Composable
internal fun BottomImages(urls: List<String>) {
    val imageSize = 45.dp
    Row(
        modifier = Modifier
            .height(imageSize)
            .horizontalScroll(rememberScrollState()),
    ) {
        for (image in urls) {
            // Each image fills the 45dp height, and `FillHeight` keeps its aspect ratio. Only the
            // height is given to the load request. For example, a 4:3 image comes out 60dp wide
            // and fits, while a 16:9 one would be 80dp and is held to 64dp by `widthIn`.
            ContentImage(
                url = image,
                loadSpec = LoadSize.Dp(null, imageSize),
                modifier = Modifier
                    .fillMaxHeight()
                    .widthIn(max = 64.dp)
                    .clip(ShapeTokens.medium),
                contentScale = ContentScale.FillHeight,
            )
            // The spacer follows every image, including the last, so the scrolled strip ends with
            // a 4dp gap.
            Spacer(width = 4.dp)
        }
    }
}

@Composable
internal fun AuthorImage(state: NotificationItemViewState) {
    val imageSize = 40.dp
    // The box is 4dp wider and 2dp taller than the 40dp avatar, which sits at the top-start. The
    // 20dp badge aligned bottom-end therefore overlaps the avatar's corner and sticks out
    // slightly.
    Box(
        modifier = Modifier
            .requiredSize(
                width = 44.dp,
                height = 42.dp,
            ),
    ) {
        if (state.authorImage != null) {
            // The size is passed as a raw float (40), separate from the `requiredSize` modifier
            // that fixes the drawn size.
            ShowScaledPhoto(
                state.authorImage,
                imageSize.value,
                Modifier
                    .requiredSize(imageSize)
                    .clip(CircleShape),
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.ic_noimage),
                contentDescription = null,
                modifier = Modifier
                    .requiredSize(imageSize)
                    .clip(CircleShape),
            )
        }

        // The badge is declared after the avatar, so it is drawn on top. With a null `authorIcon`,
        // only the avatar or the placeholder shows.
        state.authorIcon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .requiredSize(20.dp)
                    .align(Alignment.BottomEnd),
            )
        }
    }
}
