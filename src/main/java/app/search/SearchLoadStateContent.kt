/*
 * Picks what to show for a paging load state: ItemBackground while loading, an error message with
 * a retry callback on failure, and EmptyContent when not loading. The retry handler given at
 * construction feeds both that error callback and the ActionRow of the item-scope content.
 */
package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import paging.ErrorLoadState
import paging.LoadState
import paging.LoadingState
import paging.NotLoadingState
import dimens.EventHandler
import app.file.IoUtils
import app.ui.common.ActionRow
import app.ui.error.errorMessage
import app.ui.layout.Spacer
import app.ui.loading.ItemBackground

class SearchLoadStateContent(val retry: EventHandler) {
    @Composable
    fun LazyItemScope.content() {
        ActionRow(retry)
        Spacer(height = 10)
    }

    @Composable
    fun content(loadState: LoadState) {
        when (loadState) {
            is LoadingState -> {
                ItemBackground(false)
            }

            is ErrorLoadState -> {
                // Remembered per retry handler, so the callback is rebuilt only when retry
                // changes.
                val onRetry = remember(retry) { SearchEventCallback(retry, 2) }
                errorMessage(onRetry, loadState.throwable)
            }

            is NotLoadingState -> {
                IoUtils.EmptyContent(
                    androidx.compose.foundation.layout.d_2.c,
                    0,
                    0,
                    null,
                    null
                )
            }
        }
    }
}
