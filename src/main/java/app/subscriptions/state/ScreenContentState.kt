/*
 * Groups a paging load state with flags for empty results and active filtering.
 */
package app.subscriptions.state

import paging.LoadState

data class ScreenContentState(
    val state: LoadState,
    val isEmpty: Boolean,
    val isFiltering: Boolean
)
