/*
 * Applies or clears a reaction on the post with the given server id, saves the post, and returns
 * the reaction it held before. A missing post changes nothing and returns null.
 */
package to.telnetor.android.domain.interactors

import java.util.concurrent.Callable
import app.cache.entities.Post
import app.db.dao.PostDao_Impl
import com.bumptech.glide.d_2
import to.telnetor.android.domain.models.ReactionType

class SetReactionCallable(
    private val reactionDao: PostDao_Impl,
    private val targetId: String,
    private val clearReaction: Boolean,
    private val reaction: ReactionType,
) : Callable<ReactionType?> {

    override fun call(): ReactionType? {
        val post: Post? = reactionDao.findByServerId4(targetId)
        val previousReaction = post?.reaction

        if (post != null) {
            // Clearing calls d_2.u with the current reaction and sets unknown, unless the reaction
            // is already unknown. Setting a different reaction calls d_2.u for a non-unknown old
            // value, then d_2.J with the new one. update runs whenever the post exists. Example:
            // like to love returns like.
            val reactionCount = post.reaction

            if (clearReaction) {
                val unknownReaction = ReactionType.unknown
                if (reactionCount != unknownReaction) {
                    d_2.u(post, reactionCount)
                    post.updateReaction(unknownReaction)
                }

            } else if (reactionCount != reaction) {
                if (reactionCount != ReactionType.unknown) {
                    d_2.u(post, reactionCount)
                }
                d_2.J(post, reaction)
                post.reaction = reaction
            }

            // Save the changes
            reactionDao.update(post)
        }

        return previousReaction
    }
}
