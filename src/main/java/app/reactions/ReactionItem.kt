/*
 * Immutable value for one reaction: type, name, count, count label and allowed flag.
 */
package app.reactions

import to.telnetor.android.domain.models.ReactionType

data class ReactionItem(
    val type: ReactionType,
    val name: String,
    val count: Int,
    val countText: String,
    val allowed: Boolean
)
