/*
 * Image reference holding a URL and an optional rendition value.
 */
package app.post2

import app.blog.model.ValueEnum

data class Image(
    val url: String,

    val rendition: ValueEnum?,
)
