/*
 * Two composable list items, each rendered by invoking its enum entry.
 */
package app.search

import androidx.compose.runtime.Composable
import app.ui.components.ListLoader
import app.ui.components.VerticalSpacer

enum class SearchLazyItemContent {
    /**
     * Only a vertical spacer.
     */
    itemContent {
        @Composable
        override fun invoke() {
            VerticalSpacer()
        }
    },
    /**
     * A ListLoader called with false.
     */
    visibilityContent {
        @Composable
        override fun invoke() {
            ListLoader(false)
        }
    };

    @Composable
    abstract operator fun invoke()
}
