/*
 * Draws a feed post's header row from one FeedAuthor value: a circular avatar, a title and
 * subtitle stacked in a column, and a lock or unlock icon picked by isLocked. The row reports taps
 * with the author id only when a callback is supplied.
 */
package to.telnetor.android.ui.components.feed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.SizedPhotoAvatarImage
import to.telnetor.android.ui.components.Spacer
import to.telnetor.mobile.R

@Composable
fun PostHeader(
    headerViewState: FeedAuthor,
    onClickAuthor: ((String) -> Unit)? = null
) {
    // IntrinsicSize.Min height lets the icon Box's fillMaxHeight match the tallest child.
    // Clickable comes before padding, so the padded area is also tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .then(
                onClickAuthor?.let {
                    Modifier.clickable {
                        // A null author id is passed on as an empty string rather than skipping
                        // the callback.
                        onClickAuthor.invoke(headerViewState.id ?: "")
                    }
                } ?: Modifier
            )
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SizedPhotoAvatarImage(
            headerViewState.avatar,
            36.dp,
            Modifier
                .size(36.dp)
                .clip(CircleShape),
        )
        Spacer(8.dp)
        // weight(1f) gives the text the width left after the avatar, spacer and icon, so a long
        // title is ellipsized instead of pushing the icon out.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            Text(
                text = headerViewState.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTypography.titleStyle
            )
            Spacer(height = 1.dp)
            // With no maxLines, the subtitle can wrap and make the row taller.
            Text(
                text = headerViewState.subtitle,
                style = AppTypography.subtitleStyle
            )
        }
        val lockIconPainter = if (headerViewState.isLocked) {
            painterResource(id = R.drawable.ic_locked)
        } else {
            painterResource(id = R.drawable.ic_unlocked)
        }
        Box(
            modifier = Modifier
                .fillMaxHeight()
        ) {
            // A null contentDescription makes accessibility services skip the icon.
            Icon(
                painter = lockIconPainter,
                modifier = Modifier
                    .align(Alignment.Center),
                contentDescription = null,
            )
        }
    }
}
