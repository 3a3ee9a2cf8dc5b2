/*
 * Draws a thin, full-width linear progress bar inside the Scaffold's content area.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Spacing

internal object InnerPaddingContent {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Padding is applied before height, so the bar itself is 2dp tall, with the Scaffold
        // padding and the large spacing outside it.
        LinearProgressIndicator(
            Modifier.fillMaxWidth(1f).padding(innerPadding).padding(Spacing.spacingLarge.dp).height(2.dp)
        )
    }
}
