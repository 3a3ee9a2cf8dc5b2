/*
 * Holds a PostComment with its author, the author's avatar and the replied-to User, each of which
 * may be null.
 */
package app.video

import app.cache.entities.PhotoEntity
import app.cache.entities.PostComment
import app.cache.entities.User

data class PostCommentCompositeEntity(
    val comment: PostComment,
    val author: User?,
    val authorAvatar: PhotoEntity?,
    val replyToUser: User?
)
