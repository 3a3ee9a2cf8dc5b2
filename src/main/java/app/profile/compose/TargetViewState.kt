/*
 * Holds one target's display data: completion, ownership, current and target text, progress,
 * description and type.
 */
package app.profile.compose

import app.cache.entities.TargetType

data class TargetViewState(
    val id: String,
    val isCompleted: Boolean,
    val isOwner: Boolean,
    val current: String,
    val target: String,
    val progress: Float,
    val description: String,
    val type: TargetType
)
