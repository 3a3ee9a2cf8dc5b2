package app.feed.filter

/**
 * Event replacing the search text, which is trimmed only when the filter is applied.
 */
data class SearchQueryChanged(val value: String) : FeedUiState()
