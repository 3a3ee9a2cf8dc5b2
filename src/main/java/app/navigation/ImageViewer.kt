/*
 * Holds a blog id and URL, an AuthorFilterState and a position, encoded through
 * ImageViewerSerializer.
 */
package app.navigation

import app.blog.tags.AuthorFilterState
import kotlinx.serialization.Serializable

@Serializable(with = ImageViewerSerializer::class)
data class ImageViewer(
    val blogId: Long,
    val blogUrl: String,
    val filter: AuthorFilterState,
    val position: Int
)
