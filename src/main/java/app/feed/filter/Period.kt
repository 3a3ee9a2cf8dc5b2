package app.feed.filter

/**
 * Event setting period bounds. A null end defaults to the start day's end.
 */
data class Period(val from: Long?, val to: Long?) : FeedUiState()
