/*
 * Pairs a VideoFileEntity with a User and a PhotoEntity avatar, either of which may be null.
 */
package app.video

import app.cache.entities.PhotoEntity
import app.cache.entities.User
import to.telnetor.android.data.db.entities.VideoFileEntity

data class VideoFileWithUserEntity(
    val video: VideoFileEntity,
    val user: User?,
    val avatar: PhotoEntity?
)
