package app.ui6


import to.telnetor.android.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.res.StringResources
import app.theme.AppTheme

@Composable
fun RowScope.TopAppBarTitle(
    visible: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // When not visible, nothing is emitted into the row.
    if (visible) {
        val title = StringResources.getString(R.string.app_name)
        // enabled is passed as collectsUSub; onClick is handed over either way.
        TypographyTextButton(
            text = title,
            collectsUSub = enabled,
            onClick = onClick,
            textStyle = AppTheme.typography.buttonLarge
        )
    }
}
