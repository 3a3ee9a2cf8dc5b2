/*
 * Turns a PostCommentDao into a one-argument function whose kind, fixed at construction, selects
 * the call: 0 loads users, 1 loads avatar photos, anything else updates a comment.
 */
package app.db.dao

import app.cache.entities.PhotoEntity
import app.cache.entities.PostComment
import app.cache.entities.User
import app.stream.PostCommentsRepository
import androidx.collection.LongSparseArray

class CallbackDispatcher : (Any?) -> Unit {
    val kind: Int
    val target: PostCommentDao

    constructor(target: PostCommentDao, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // the repository is not used; this form always updates a comment
    constructor(target: PostCommentDao, repository: PostCommentsRepository) {
        this.kind = 2
        this.target = target
    }

    /**
     * The map casts check only LongSparseArray, not its element type; a value of another class
     * throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> target.loadUsers(value as LongSparseArray<User?>)
            1 -> target.loadAvatarPhotos(value as LongSparseArray<PhotoEntity?>)
            else -> {
                val comment = value as PostComment
                target.updateRow(comment)
            }
        }
    }
}
