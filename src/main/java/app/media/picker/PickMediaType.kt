/*
 * A MIME pattern to pick, plus a flag that separates media types from any-file picks.
 */
package app.media.picker

data class PickMediaType(
    val mimeType: String,
    val isMedia: Boolean
)
