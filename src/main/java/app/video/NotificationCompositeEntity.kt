/*
 * Wraps a NotificationEntity with an optional author UserCompositeEntity and an optional Post.
 */
package app.video

import app.cache.entities.NotificationEntity
import app.cache.entities.Post

data class NotificationCompositeEntity(
    val notification: NotificationEntity,
    val author: UserCompositeEntity?,
    val post: Post?,
)
