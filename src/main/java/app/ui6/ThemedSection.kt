/*
 * Composable content that draws a card with the theme's card shape and surface color and fills it
 * with ThemedSectionContent. Every constructor property is passed on unchanged. Nothing is
 * computed here; colors is a PaddingValues and is passed through as given.
 */
package app.ui6

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.theme.AppShapes
import app.theme.AppTheme

class ThemedSection(
    val title: String,
    val subtitle: String?,
    val hint: String?,
    val onAction: () -> Unit,
    val colors: PaddingValues,
    val textStyle: TextStyle,
    val label: String,
    val onSecondary: () -> Unit,
    val secondaryStyle: TextStyle,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        Card(
            shape = AppShapes.card,
            colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        ) {
            // The title, optional subtitle and hint, label and both callbacks are laid out by
            // ThemedSectionContent. This class only supplies the card around them.
            ThemedSectionContent(
                title = title,
                subtitle = subtitle,
                hint = hint,
                onAction = onAction,
                colors = colors,
                textStyle = textStyle,
                label = label,
                onSecondary = onSecondary,
                secondaryStyle = secondaryStyle,
            )
        }
    }
}
