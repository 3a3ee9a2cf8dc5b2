/*
 * Joins a VideoStreamEntity with its Blog, User and avatar, which are all required; only the Level
 * may be null.
 */
package app.video

import app.cache.entities.Blog
import app.cache.entities.Level
import app.cache.entities.PhotoEntity
import app.cache.entities.User
import to.telnetor.android.data.db.entities.VideoStreamEntity

data class FeedVideoStreamCompositeEntity(
    val stream: VideoStreamEntity,
    val blog: Blog,
    val level: Level?,
    val user: User,
    val avatar: PhotoEntity,
)
