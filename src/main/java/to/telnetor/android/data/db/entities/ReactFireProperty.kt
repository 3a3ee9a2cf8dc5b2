/*
 * Returns the reactFire property reference bound to the given comment.
 */
package to.telnetor.android.data.db.entities

private fun reactFireProperty(receiver: PostCommentEntity) = receiver::reactFire
