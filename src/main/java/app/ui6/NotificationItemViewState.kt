package app.ui6

import app.blog.model.NotificationType2
import app.cache.entities.ServerEntity
import app.image.BitmapCacheSource
import preview.CursorUtil
import text.ContentList

/**
 * Data class equality covers every field, including isRead and dateText, so changing either makes
 * items unequal.
 */
data class NotificationItemViewState(
    val id: Long,
    val type: NotificationType2,
    val postId: ServerEntity?,
    val commentServerId: Long?,
    val blogServerId: String?,
    val authorImage: BitmapCacheSource?,
    val authorIcon: Int?,
    val text: ContentList,
    val dateText: String,
    val previewImage: CursorUtil?,
    val bottomImagesUrl: List<String>,
    val isRead: Boolean,
)
