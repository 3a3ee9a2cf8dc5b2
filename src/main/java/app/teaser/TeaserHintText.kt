/*
 * Private composable that shows the teaser cover hint string from resources in the secondary
 * subtitle style.
 */
package app.teaser

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import resources.StringResources
import app.theme.AppTheme
import to.telnetor.android.R

@Composable
private fun TeaserHintText() {
    Text(
        text = StringResources.getString(R.string.teaser_cover_hint),
        style = AppTheme.typography.subtitleSecondary,
    )
}
