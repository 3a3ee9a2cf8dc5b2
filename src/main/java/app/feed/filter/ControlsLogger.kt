package app.feed.filter

/**
 * Flips the pending "only purchased" switch of the feed filter.
 */
object ControlsLogger : FeedUiState()
