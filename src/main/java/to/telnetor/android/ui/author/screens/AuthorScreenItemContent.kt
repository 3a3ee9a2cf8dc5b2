/*
 * Picks which single non-post row the author feed list shows from the paging load state. A loading
 * state always shows the loading row. Error and idle states draw something only when the list has
 * no posts. Any other state draws nothing.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.blog.viewstate.FeedEvent
import author.ReloadPosts

import to.telnetor.android.ui.components.ContentSmallErrorView
import to.telnetor.android.ui.components.LoadingItemView
import to.telnetor.android.ui.components.SearchNotFoundView
import to.telnetor.android.ui.components.ContentEmptyView
import paging.ErrorLoadState
import paging.LoadState
import paging.LoadingState
import paging.NotLoadingState
import to.telnetor.mobile.R

/**
 * Описание контента, за исключение коллекции постов
 */
fun AuthorScreenItemContent(
    state: LoadState,
    isEmpty: Boolean,
    onEvent: (FeedEvent) -> Unit,
    isFiltering: Boolean
): @Composable LazyItemScope.() -> Unit = {
    when (state) {
        is ErrorLoadState -> {
            // An error while posts are already listed adds no row, so the loaded posts stay on
            // screen without an error view.
            if (isEmpty) {
                // Tapping the error view sends ReloadPosts through onEvent to retry loading.
                ContentSmallErrorView(onClick = { onEvent(ReloadPosts) })
            }
        }

        // Shown whether or not the list is empty, for example as a trailing row while more pages
        // load.
        LoadingState -> LoadingItemView()
        NotLoadingState -> {
            if (isEmpty) {
                // An empty result while filtering means no post matched the filter, so the
                // not-found view is shown instead of the "author has no posts" view.
                if (isFiltering) {
                    SearchNotFoundView(modifier = Modifier.fillMaxSize())
                } else {
                    ContentEmptyView(
                        description = stringResource(id = R.string.author_posts_empty),
                        modifier = Modifier
                            .fillMaxSize()
                    )
                }
            }
        }

        else -> Unit
    }
}
