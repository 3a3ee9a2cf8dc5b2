/*
 * Ties a VideoFileEntity to optional Blog, Post, Message, User and avatar values. Only the video
 * is guaranteed non-null, so readers must check each of the others.
 */
package app.video

import app.cache.entities.Blog
import app.cache.entities.Message
import app.cache.entities.Post
import app.cache.entities.PhotoEntity
import app.cache.entities.User
import to.telnetor.android.data.db.entities.VideoFileEntity

data class VideoFileCompositeEntity(
    val video: VideoFileEntity,
    val blog: Blog?,
    val post: Post?,
    val message: Message?,
    val user: User?,
    val avatar: PhotoEntity?
)
