/*
 * Returns the reactLike property reference bound to the given comment.
 */
package to.telnetor.android.data.db.entities

private fun reactLikeProperty(receiver: PostCommentEntity) = receiver::reactLike
