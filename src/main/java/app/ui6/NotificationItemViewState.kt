/*
 * Immutable view state for one notification row: type, styled text, date text, images and read
 * flag.
 */
package app.ui6

import app.blog.model.NotificationType
import app.cache.entities.LookupKeyEntity
import app.image.BitmapCacheSource
import androidx.compose.ui.text.AnnotatedString
import app.media.IUrlWithIcon

/**
 * The post, comment, blog and image fields may be null; bottomImagesUrl is never null but may be
 * empty.
 */
data class NotificationItemViewState(
    val id: Long,
    val type: NotificationType,
    val postId: LookupKeyEntity?,
    val commentServerId: Long?,
    val blogServerId: String?,
    val authorImage: BitmapCacheSource?,
    val authorIcon: Int?,
    val text: AnnotatedString,
    val dateText: String,
    val previewImage: IUrlWithIcon?,
    val bottomImagesUrl: List<String>,
    val isRead: Boolean,
)
