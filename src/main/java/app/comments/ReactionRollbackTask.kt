/*
 * Reverts a local reaction change inside a transaction after its request failed. It acts only when
 * the row still shows what the change produced, which is no reaction for a removal and the target
 * reaction otherwise. In that case it puts back the earlier reaction and saves the row; otherwise
 * nothing is written.
 */
package app.comments

import com.bumptech.glide.d_2
import app.db.dao.PostCommentDao
import to.telnetor.android.domain.models.ReactionType
import java.util.Optional

internal class ReactionRollbackTask(
    private val repository: PostCommentDao,
    private val commentId: String,
    private val remove: Boolean,
    private val reaction: ReactionType,
    private val previous: Optional<ReactionType>,
    private val clearMirror: Boolean,
) : Runnable {
    override fun run() {
        val row = repository.findByServerId3(commentId) ?: return
        val expected = if (remove) null else reaction
        // unknown counts as no reaction, the same reading ReactionToggleCallable uses.
        val current = row.reactionType.takeIf { it != ReactionType.unknown }
        if (current == expected) {
            val restored = previous.orElse(null)
            if (expected != null) d_2.u(row, expected)
            if (restored != null) d_2.J(row, restored)
            row.reactionType = restored
            if (clearMirror) row.myReaction = restored
            repository.saveRow(row)
        }
    }
}
