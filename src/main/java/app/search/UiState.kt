/*
 * Snapshot of the search screen: query, history, popular blogs, results source and analytics
 * flags.
 */
package app.search

import paging.cursor.SearchResultsPagingSource
import app.storage2.Flags32

data class UiState(
    val searchQuery: String,
    val blogsSearchHistory: List<ApiBlogPreview>,
    val popularBlogs: List<ApiBlogPreview>,
    val blogSearchResult: SearchResultsPagingSource?,
    val analyticsInitBlogs: Flags32<SearchInit>,
)
