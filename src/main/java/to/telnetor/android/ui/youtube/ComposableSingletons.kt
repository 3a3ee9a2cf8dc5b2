/*
 * Supplies a shared, stateless play icon composable for the YouTube video views, so every caller
 * reuses the same lambda and no new one is made per use.
 */
package to.telnetor.android.ui.youtube

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import to.telnetor.mobile.R

/**
 * Holds only values without state, so a single object instance can serve all callers.
 */
internal object ComposableSingletons {
    // Play icon drawn by the YouTube video view
    val playIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_play_no_round),
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = Color.Unspecified
        )
    }
}
