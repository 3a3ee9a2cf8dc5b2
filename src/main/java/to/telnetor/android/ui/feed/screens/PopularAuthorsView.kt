/*
 * Draws a titled, horizontally scrolling band of author cards, or nothing at all when the list is
 * empty. PopularAuthorsBandView lays out the title and the row, and hands each author to
 * PopularAuthorView to build its card. A tap on a card passes that author's serverId up through
 * onPopularAuthorClick.
 */
package to.telnetor.android.ui.feed.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.cache.entities.AuthorEntity
import androidx.compose.ui.res.pluralStringResource
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.ui.components.TelnetorImage
import to.telnetor.android.ui.components.Spacer
import to.telnetor.mobile.R

@Composable
fun PopularAuthorsBandView(
    authors: List<AuthorEntity>,
    onPopularAuthorClick: (String) -> Unit
) {
    // Returning before any layout means an empty list shows no title and adds no spacing.
    if (authors.isEmpty()) {
        return
    }

    Column {
        Text(
            stringResource(id = R.string.feed_popular_authors),
            modifier = Modifier.padding(horizontal = AppSpacing.contentPadding),
            style = AppTypography.sectionTitle
        )
        Spacer(height = AppSpacing.contentPadding)
        LazyRow(
            contentPadding = PaddingValues(
                horizontal = AppSpacing.contentPadding
            )
        ) {
            items(authors) { author ->
                PopularAuthorView(author, onPopularAuthorClick)
                // Each card is followed by a gap, including the last one, so the end of the row
                // gets this gap on top of the horizontal content padding.
                Spacer(width = AppSpacing.itemGap)
            }
        }
    }
}

@Composable
fun PopularAuthorView(
    entity: AuthorEntity,
    onPopularAuthorClick: (String) -> Unit
) {
    Surface(
        shape = ShapeTokens.card,
        elevation = AppSpacing.cardElevation,
        color = ThemeColors.cardBackground.copy(alpha = 0.72F)
    ) {
        Column(
            modifier = Modifier
                .clickable {
                    // serverId is force-unwrapped only when tapped, so an author without one
                    // composes normally but throws on click.
                    onPopularAuthorClick(entity.serverId!!)
                }
                .padding(AppDimens.cardPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty avatar URL skips the image, yet the gap and the name still render, so such
            // a card is shorter than one with an avatar.
            entity.avatarUrl.takeIf { it.isNotEmpty() }?.let { avatar ->
                TelnetorImage(avatar, 40, Modifier.size(AppSpacing.avatarSize).clip(CircleShape))
            }
            Spacer(height = AppSpacing.avatarGap)
            Text(
                text = entity.name,
                style = AppTypography.body
            )
            // The stored author row holds no subscriber count or description, so neither is shown.
        }
    }
}
