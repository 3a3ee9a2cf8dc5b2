/*
 * Names three states a post comment can be in: blocked, updated or deleted.
 */
package to.telnetor.android.data.db.entities

enum class PostCommentFlags {
    IS_BLOCKED,
    IS_UPDATED,
    IS_DELETED
}
