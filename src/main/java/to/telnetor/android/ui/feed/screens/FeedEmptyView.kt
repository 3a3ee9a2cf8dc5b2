/*
 * Builds the screen shown when the feed is empty. A centred hint block with an image, title,
 * description and button sits above a band of popular authors taken from the given state.
 * FeedEmptyView passes each click callback straight through.
 */
package to.telnetor.android.ui.feed.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import feed.state.FeedEmptyState
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.TextButton
import to.telnetor.mobile.R

/**
 * Takes only the button callback. The image and all text come from resources, so this block looks
 * the same whatever the feed state.
 */
@Composable
fun FeedEmptyStaticBlock(onFindAuthorsClick: () -> Unit) {
    // The padding wraps the whole column, so the full-width button spans the screen width minus
    // this padding on both sides.
    Column(
        modifier = Modifier.padding(horizontal = AppDimens.horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description marks the illustration as decorative for accessibility.
        Image(painterResource(R.drawable.ic_emptyfeed), null)
        Spacer(height = AppSpacing.imageBottom)
        Text(
            text = stringResource(R.string.feed_no_feed),
            style = AppTypography.title
        )
        Spacer(height = AppSpacing.titleBottom)
        Text(
            text = stringResource(R.string.feed_no_feed_description),
            textAlign = TextAlign.Center,
            style = AppTypography.body
        )
        Spacer(height = AppSpacing.descriptionBottom)
        // The button label reuses the subscriptions screen's empty-state action string.
        TextButton(
            stringResource(R.string.subscriptions_no_subscriptions_action),
            onFindAuthorsClick,
            Modifier.fillMaxWidth().height(AppSpacing.buttonHeight)
        )
    }
}

/** Scrollable empty feed: the static hint block followed by popular authors. */
@Composable
fun FeedEmptyView(
    state: FeedEmptyState,
    onFindAuthorsClick: () -> Unit,
    onPopularAuthorClick: (String) -> Unit
) {
    // The scroll container gives its children unbounded height, so a child that fills max height
    // or scrolls vertically itself would fail to measure.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        FeedEmptyStaticBlock(onFindAuthorsClick)
        Spacer(height = AppSpacing.sectionSpacing)
        // Author clicks reach onPopularAuthorClick directly, with no handling added here.
        PopularAuthorsBandView(state.authors, onPopularAuthorClick)
        Spacer(height = AppSpacing.screenBottom)
    }
}
