/*
 * Builds a lazy-list item lambda that passes the wrapped data source's load state and its loading
 * and empty flags into a paging screen, routing screen events to the tags view model's
 * obtainEvent.
 */
package app.profile.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.author.filter.WrappedPagingScreen
import app.blog.tags.PostTagsViewModel
import paging.DataSourceWrapper

fun AuthorFilterContent(
    filterState: DataSourceWrapper,
    filterHandler: PostTagsViewModel,
    callback: (Any) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val dataSource = filterState.dataSource

    WrappedPagingScreen(
        dataSource.pageState.loadState,
        dataSource.isLoading(),
        dataSource.isEmpty(),
        callback,
        filterHandler::obtainEvent
    )
}
