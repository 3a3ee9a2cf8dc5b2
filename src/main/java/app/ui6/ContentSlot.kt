/*
 * Provides small slot composables: one that draws nothing, one that hosts caller content inside a
 * Box, and one that shows a single ellipsized line of text in the body style.
 */
package app.ui6

import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme

object ContentSlot {
    @Composable
    fun EmptyContent(scope: BoxScope) {
    }

    @Composable
    fun ColumnContent(content: @Composable (PaddingValues) -> Unit) {
        Box {
            // Passes empty PaddingValues, so the content receives no padding from this slot.
            content(PaddingValues())
        }
    }

    @Composable
    fun TextContent(text: String) {
        Text(
            text = text,
            modifier = a_2.c(Modifier),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTheme.typography.bodyPrimary
        )
    }
}
