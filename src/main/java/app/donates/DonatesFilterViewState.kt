package app.donates

import app.events4.PostsSortOrder

/**
 *
 * UI wrapper for filters state
 * */
data class DonatesFilterViewState(
    val targets: List<FilterLabel>,
    val selectedTarget: FilterLabel?,
    val sortBy: PostsSortOrder
)
