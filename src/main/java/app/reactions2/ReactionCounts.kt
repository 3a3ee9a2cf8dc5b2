package app.reactions2

import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.PostComment
import app.reactions.ReactionItem
import to.telnetor.android.domain.models.ReactionType

/**
 * Reaction rows of a post or a comment, built from their stored counts (server reaction name ->
 * count). allowed lists the server names the blog allows; an empty list allows none.
 */
object ReactionCounts {

    /** Most counted first (the order the top reactions are picked in). */
    val byCount: Comparator<ReactionItem> = compareByDescending { it.count }

    fun of(counts: Map<String, Any>, allowed: List<String>): List<ReactionItem> =
        counts.mapNotNull { (name, value) ->
            val type = ReactionType.serverNameMap[name] ?: return@mapNotNull null
            val count = (value as? Number)?.toInt() ?: 0
            ReactionItem(type, name, count, count.toString(), name in allowed)
        }

    fun of(comment: PostComment, allowed: List<String>): List<ReactionItem> = of(comment.reactions, allowed)

    /**
     * The post's reactions: the reader's own reaction is listed first when there is an avatar to
     * show it with, then at most three types in all, most counted first; the total sums every count.
     */
    fun postState(post: Post, allowed: List<String>, avatar: PhotoEntity?): ReactionsUiState {
        val items = of(post.reactions, allowed)
        val own = post.reaction.takeIf { it != ReactionType.unknown && avatar != null }
        val top = ArrayList<ReactionType>(3)
        if (own != null) top.add(own)
        val total = items.sortedWith(byCount).fold(0) { acc, t ->
            if (t.type != own && top.size < 3 && t.count > 0) top.add(t.type)
            acc + t.count
        }
        return ReactionsUiState(items, !post.reactionsDisabled, post.reaction, avatar.takeIf { own != null }, top, total)
    }
}
