/*
 * Pairs a teaser image URL with an optional rendition value, which may be null.
 */
package to.telnetor.android.ui.videostream

import app.blog.model.ValueEnum

data class VideoStreamTeaser(
    val imageUrl: String,
    val rendition: ValueEnum?,
)
