/*
 * Tag view state pairing a styled title with its Tag.
 */
package app.post2

import app.cache.entities.Tag
import androidx.compose.ui.text.AnnotatedString

data class PostTagsViewState(
    val title: AnnotatedString,

    val tag: Tag,
)
