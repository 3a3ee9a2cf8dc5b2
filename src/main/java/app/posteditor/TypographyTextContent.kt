/*
 * Shows the search_tab_posts string resource as a single Text in the theme's displaySecondary
 * typography.
 */
package app.posteditor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import to.telnetor.android.R

@Composable
internal fun TypographyTextContent() {
    Text(
        text = stringResource(R.string.search_tab_posts),
        style = AppTheme.typography.displaySecondary
    )
}
