/*
 * Groups a link's text, its URL and the TextRange it covers.
 */
package post.editor

import androidx.compose.ui.text.TextRange

data class LinkInfo(
    val text: String,
    val url: String,
    val range: TextRange,
)
