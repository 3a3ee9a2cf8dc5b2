package app.feed.filter

/**
 * Returns every pending filter field to its default except the selected tab.
 */
object ResetFilterEvent : FeedUiState()
