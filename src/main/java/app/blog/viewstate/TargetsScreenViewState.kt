/*
 * State of the targets screen: subscriber targets, money targets and their shared SubState.
 */
package app.blog.viewstate

import app.feed2.SubState
import app.profile.compose.TargetViewState

data class TargetsScreenViewState(
    val subscribers: List<TargetViewState>,
    val money: List<TargetViewState>,
    val subState: SubState,
)
