/*
 * Comment event holding a comment together with its current reaction type and the newly selected
 * one.
 */
package app.comment.actions

import app.blog.model.Comment
import to.telnetor.android.domain.models.ReactionType

data class ReactionSelected(
    val comment: Comment,
    val currentReaction: ReactionType,
    val selectedReaction: ReactionType
) : CommentEvent()
