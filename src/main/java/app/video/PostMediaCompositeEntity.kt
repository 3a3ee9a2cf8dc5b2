package app.video

import app.cache.entities.Blog
import app.cache.entities.Media
import app.cache.entities.Post
import app.cache.entities.User

/**
 * Post with media
 */
data class PostMediaCompositeEntity(
    val post: Post,
    val blog: Blog,
    val user: User,
    val media: List<Media>
)
