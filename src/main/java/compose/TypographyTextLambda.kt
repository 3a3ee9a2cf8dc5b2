/*
 * Renders the empty-state title string resource as text, styled with the app theme's secondary
 * subtitle typography.
 */
package compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import to.telnetor.android.R

@Composable
internal fun TypographyTextLambda() {
    Text(text = stringResource(R.string.empty_state_title), style = AppTheme.typography.subtitleSecondary)
}
