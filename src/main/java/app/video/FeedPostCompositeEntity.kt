/*
 * Groups a Post with its Tag list and optional User, avatar, Level, Blog, PollEntity and poll
 * options. Only post and tags are guaranteed, and a null pollOptions differs from an empty list.
 */
package app.video

import app.cache.entities.Blog
import app.cache.entities.Level
import app.cache.entities.Post
import app.cache.entities.PhotoEntity
import app.cache.entities.Tag
import app.cache.entities.User
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.db.entities.PollOptionEntity

data class FeedPostCompositeEntity(
    val post: Post,
    val tags: List<Tag>,
    val user: User?,
    val avatar: PhotoEntity?,
    val level: Level?,
    val blog: Blog?,
    val pollEntity: PollEntity?,
    val pollOptions: List<PollOptionEntity>?,
)
