/*
 * Shows renderEmptyState inside a lazy list item. The Box uses animateItem, so the item's
 * appearance and placement changes animate, and its content sits at the top-start.
 */
package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.widgets.renderEmptyState

@Composable
private fun LazyItemScope.NotificationsLazyItemContent() {
    Box(modifier = Modifier.animateItem(), contentAlignment = Alignment.TopStart) {
        renderEmptyState()
    }
}
