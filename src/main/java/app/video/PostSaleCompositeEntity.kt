/*
 * Joins a PostSale with a User and a Post, all required.
 */
package app.video

import app.cache.entities.Post
import app.cache.entities.PostSale
import app.cache.entities.User

data class PostSaleCompositeEntity(
    val postSale: PostSale,
    val user: User,
    val post: Post,
)
