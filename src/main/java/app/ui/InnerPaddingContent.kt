package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Spacing

internal object InnerPaddingContent {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Full width; scaffold padding is applied first and the large spacing is added inside it.
        LinearProgressIndicator(
            androidx.compose.foundation.layout.d_2.d(Modifier.fillMaxWidth(1f), 2).padding(innerPadding).padding(Spacing.spacingLarge)
        )
    }
}
