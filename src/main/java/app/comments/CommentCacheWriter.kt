/*
 * Keeps the stored comment draft of one post in step with the parts being edited. It loads the
 * post's draft row, or a fresh entity when there is none, and decides whether the parts hold
 * anything. If they do not, it deletes the stored row; otherwise it fills the draft and saves it.
 */
package app.comments

import V8.h_2
import app.db.dao.PostsCommentsDraftsDao
import app.db.DatabaseTable
import app.auth.session.AuthSession
import app.cache.entities.PostCommentDraftEntity
import app.cache.entities.User
import app.messages.MessagePart
import app.messages.TextPart
import messages.toPostUnitText
import app.core.StringUtils

internal class CommentCacheWriter(
    private val cache: AuthSession,
    private val postId: Long,
    private val filter: User?,
    private val items: List<MessagePart>,
) {
    suspend operator fun invoke() {
        val dao = cache.tertiary as PostsCommentsDraftsDao
        val table = dao as DatabaseTable
        val draft = dao.findByPostRowId(postId) ?: PostCommentDraftEntity()
        // Without a filter user, every part must be blank. With one, the parts count as empty when
        // the first part is exactly the text joined from the user's name and any later parts are
        // blank, so a draft holding nothing more is not kept.
        val empty = if (filter == null) {
            cache.areAllBlank(items)
        } else {
            items[0] == TextPart(StringUtils.join(filter.name, ", ")) &&
                (items.size == 1 || cache.areAllBlank(items.drop(1)))
        }
        if (empty) {
            // Only a draft whose id is not 0 is deleted; with id 0 nothing is written, and the
            // method returns in both cases.
            if (draft.get_id() != 0L) {
                table.deleteById(draft.get_id())
            }
            return
        }
        draft.postId = postId
        val api = cache.secondary as h_2
        draft.text = api.i(items.map { it.toPostUnitText() })
        draft.parentId = System.currentTimeMillis()
        table.saveRow(draft)
    }
}
