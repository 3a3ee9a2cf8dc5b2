/*
 * Describes one author's avatar, text, optional description and optional blog link.
 */
package app.ui6

import app.image.BitmapCacheSource

data class AuthorItemViewState constructor(
    val id: Long,
    val avatar: BitmapCacheSource,
    val text: String,
    val description: String?,
    val blogUrl: String?
)
