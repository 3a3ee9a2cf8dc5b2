/*
 * Pairs a Post with a UserCompositeEntity, which itself carries a user and an avatar.
 */
package app.video

import app.cache.entities.Post

data class PostCompositeEntity(
    val postEntity: Post,
    val user: UserCompositeEntity,
)
