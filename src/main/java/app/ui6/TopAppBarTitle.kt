/*
 * Shows the app name as a large text button inside a row when visible is true, and emits nothing
 * otherwise; the enabled flag is passed unchanged to TypographyTextButton.
 */
package app.ui6


import to.telnetor.android.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme

@Composable
fun RowScope.TopAppBarTitle(
    visible: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    if (visible) {
        val title = stringResource(R.string.app_name)
        // onClick is handed over whether or not the button is enabled.
        TypographyTextButton(
            text = title,
            enabled = enabled,
            onClick = onClick,
            textStyle = AppTheme.typography.buttonLarge
        )
    }
}
