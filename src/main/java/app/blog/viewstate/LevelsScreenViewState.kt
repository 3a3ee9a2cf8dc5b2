/*
 * State of the subscription levels screen: levels, author avatar, alien flag and SubState.
 */
package app.blog.viewstate

import app.feed2.SubState

data class LevelsScreenViewState(
    val levels: List<SubLevelViewModel>,
    val authorAvatarUrl: String,
    val isAlien: Boolean,
    val subState: SubState,
)
