package app.blog.viewstate

import app.profile.compose.TargetViewState as TargetViewModel

/**
 * Only subscribers is an ArrayList, so that list can be changed in place; money is a read-only
 * List.
 */
data class TargetGroups(
    val subscribers: ArrayList<TargetViewModel>,
    val money: List<TargetViewModel>
)
