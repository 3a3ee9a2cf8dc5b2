package app.video

import app.cache.entities.Blog
import app.cache.entities.PhotoEntity
import app.cache.entities.User

/**
 * A blog with its owner, the owner's avatar and the blog cover, as the blog DAO reads them in one join.
 */
data class AuthorSnapshot(
    @JvmField val blog: Blog,
    @JvmField val owner: User?,
    @JvmField val avatar: PhotoEntity?,
    @JvmField val cover: PhotoEntity?,
)
