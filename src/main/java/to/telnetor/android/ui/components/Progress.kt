package to.telnetor.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.ThemeColors

// A spinner centred on the whole screen; with show = true (the root's blocking load) it also
// dims what lies beneath.
@Composable
fun FullScreenCircularProgress(show: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (show) ThemeColors.progressOverlay else Color.Transparent),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = ThemeColors.progressIndicator)
    }
}

@Composable
fun AppCircularProgressIndicator(show: Boolean) {
    FullScreenCircularProgress(show)
}

// The row shown at the end of a list while its next page loads.
@Composable
fun LoadingItemView() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            strokeWidth = 2.dp,
            color = ThemeColors.progressIndicator,
        )
    }
}

// The spinner of a screen whose content is loading: centred on the screen, nothing dimmed.
@Composable
fun TelnetorLoadingSpinner() {
    FullScreenCircularProgress(show = false)
}
