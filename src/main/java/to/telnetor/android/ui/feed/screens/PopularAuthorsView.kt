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
import model.PopularAuthor
import androidx.compose.ui.res.pluralStringResource as quantityStringResource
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
    authors: List<PopularAuthor>,
    onPopularAuthorClick: (String) -> Unit
) {
    // With no authors the whole band is skipped, title included, so no empty section header is
    // shown.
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
                // The gap follows every card, the last one too, so it adds to the trailing content
                // padding.
                Spacer(width = AppSpacing.itemGap)
            }
        }
    }
}

@Composable
fun PopularAuthorView(
    entity: PopularAuthor,
    onPopularAuthorClick: (String) -> Unit
) {
    Surface(
        shape = ShapeTokens.card,
        elevation = AppSpacing.cardElevation,
        color = ThemeColors.cardBackground.copy(alpha = 0.72F)
    ) {
        // clickable comes before padding, so taps on the padded margin also count.
        Column(
            modifier = Modifier
                .clickable {
                    // serverId must be non-null for every shown author, or a tap throws.
                    onPopularAuthorClick(entity.author.serverId!!)
                }
                .padding(AppDimens.cardPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Without an avatar no image is drawn, but the gap below still is.
            entity.avatar?.let { avatar ->
                TelnetorImage(avatar, 40, Modifier.size(AppSpacing.avatarSize).clip(CircleShape))
            }
            Spacer(height = AppSpacing.avatarGap)
            Text(
                text = entity.author.name,
                style = AppTypography.body
            )
            Spacer(height = AppSpacing.textGap)
            // The count is passed twice: once to choose the plural form, once as the format
            // argument.
            Text(
                text = quantityStringResource(
                    R.plurals.subscriber_count,
                    entity.author.subscriberCount,
                    entity.author.subscriberCount,
                ),
                style = AppTypography.caption
            )
            Spacer(height = AppSpacing.textGap)
            Text(
                text = entity.author.description,
                style = AppTypography.body
            )
        }
    }
}
