/*
 * Links one Media item to a Post and a Blog, all non-null.
 */
package app.video

import app.cache.entities.Blog
import app.cache.entities.Media
import app.cache.entities.Post

data class MediaPostCompositeEntity(
    val media: Media,
    val post: Post,
    val blog: Blog,
)
