/*
 * Groups targets into two lists; subscribers is a mutable ArrayList, money is read-only.
 */
package app.blog.viewstate

import app.profile.compose.TargetViewState

data class TargetGroups(
    val subscribers: ArrayList<TargetViewState>,
    val money: List<TargetViewState>
)
