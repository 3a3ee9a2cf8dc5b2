/*
 * Composable title lambda that shows one string resource in the theme's body2 text color and
 * subtitle typography.
 */
package app.report.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme

val SubscriptionTitleContent: @Composable () -> Unit = {
	Text(
		text = stringResource(2131952737),
		color = AppTheme.textColors.body2,
		style = AppTheme.typography.subtitle
	)
}
