package app.feed.filter

/**
 * Applies the pending filter edits; the view model then closes the filter popup.
 */
object ApplyFilterEvent : FeedUiState()
