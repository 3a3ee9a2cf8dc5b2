/*
 * Draws a 20 dp vertical gap followed by a thin divider, as a separator between items of a lazy
 * list.
 */
package app.posteditor

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.layout.spacer
import app.ui.util.thinDivider

@Composable
internal fun LazyItemScope.LazyItemSpacer() {
    spacer(Modifier.height(20.dp))
    thinDivider()
}
