/*
 * Two composable pieces of the empty search placeholder, a text and an icon. Each entry overrides
 * invoke, so a caller draws one by calling the entry, as in
 * SearchPlaceholderContent.iconContent().
 */
package app.search

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import to.telnetor.android.R

enum class SearchPlaceholderContent {
    textContent {
        @Composable
        override fun invoke() {
            // Shows the placeholder_search_blogs string in the tertiary heading style.
            Text(
                text = stringResource(id = R.string.placeholder_search_blogs),
                style = AppTheme.typography.headingTertiary,
            )
        }
    },
    iconContent {
        @Composable
        override fun invoke() {
            // A null contentDescription marks the icon as decorative for accessibility.
            Icon(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
                tint = AppTheme.colors.grey,
            )
        }
    };

    @Composable
    abstract operator fun invoke()
}
