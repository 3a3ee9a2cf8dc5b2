/*
 * Shows a placeholder for an empty search result: a centred column with an icon, a title and an
 * optional description. Each resource defaults to the not-found assets, and a caller can override
 * any of them. Passing null for descriptionId leaves out the description text, but the gap after
 * the title is still added.
 */
package to.telnetor.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.mobile.R

@Composable
fun SearchNotFoundView(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int = R.drawable.ic_not_found_icon,
    @StringRes titleId: Int = R.string.search_title,
    @StringRes descriptionId: Int? = R.string.search_description,
    contentPadding: PaddingValues = PaddingValues(16.dp),
) {
    // contentPadding is added after the caller's modifier, so it falls inside any size or
    // background the caller set.
    Column(
        modifier = modifier.padding(contentPadding),
        horizontalAlignment = CenterHorizontally
    ) {
        // The 120dp image is decorative, so it has no content description.
        Image(
            painter = painterResource(iconId),
            modifier = Modifier.size(120.dp),
            contentDescription = null,
        )
        Space(height = AppSpacing.afterIcon)
        Text(
            text = stringResource(titleId),
            style = AppTypography.titleText,
        )
        // This gap is added even when descriptionId is null, which leaves extra space under the
        // title.
        Space(height = AppSpacing.afterTitle)
        // Only the description sets TextAlign.Center, so a description that wraps is centred line
        // by line.
        if (descriptionId != null) Text(
            style = AppTypography.descriptionText,
            text = stringResource(descriptionId),
            textAlign = TextAlign.Center
        )
    }
}
