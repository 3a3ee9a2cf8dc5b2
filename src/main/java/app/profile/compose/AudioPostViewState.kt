/*
 * Groups an audio post with its blog, user and media extras for display.
 */
package app.profile.compose

import app.cache.entities.Blog
import app.cache.entities.Post
import app.cache.entities.User

public data class AudioPostViewState(
    val post: Post,
    val blog: Blog,
    val user: User,
    val media: List<PostExtra>
)
