/*
 * Applies a reaction change to the stored comment row and returns what the row held before, which
 * ReactionUpdater keeps for a later rollback.
 */
package app.comments

import com.bumptech.glide.d_2
import app.db.dao.PostCommentDao
import to.telnetor.android.domain.models.ReactionType
import java.util.Optional
import java.util.concurrent.Callable

internal class ReactionToggleCallable(
    private val repository: PostCommentDao,
    private val commentId: String,
    private val remove: Boolean,
    private val reaction: ReactionType,
    private val clearMirror: Boolean,
) : Callable<Optional<ReactionType>?> {
    override fun call(): Optional<ReactionType>? {
        val row = repository.findByServerId3(commentId)
        // The snapshot is taken before any change. It is null when the row is missing, which
        // ReactionUpdater reads as nothing to restore, and an empty Optional when the row had no
        // reaction or an unknown one.
        val snapshot = row?.let { Optional.ofNullable(it.reactionType.takeIf { type -> type != ReactionType.unknown }) }
        if (row != null) {
            val current = row.reactionType.takeIf { it != ReactionType.unknown }
            // Removing when there is no reaction, or setting the reaction already held, leaves the
            // fields alone, yet any existing row is still saved.
            if (remove) {
                if (current != null) {
                    d_2.u(row, current)
                    row.reactionType = null
                    if (clearMirror) row.myReaction = null
                }
            } else if (current != reaction) {
                // When one reaction replaces another, the old one goes through d_2.u before the
                // new one goes through d_2.J.
                if (current != null) d_2.u(row, current)
                d_2.J(row, reaction)
                row.reactionType = reaction
                if (clearMirror) row.myReaction = reaction
            }
            repository.saveRow(row)
        }
        return snapshot
    }
}
