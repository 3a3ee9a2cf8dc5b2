package paging

/**
 * Load state of a list source: loading, not loading, or failed ([ErrorLoadState]).
 */
sealed class LoadState
