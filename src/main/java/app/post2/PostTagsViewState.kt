package app.post2

import app.cache.entities.Tag
import i1.h_2

/**
 * Pairs a tag with the title value shown for it.
 */
data class PostTagsViewState(
    val title: h_2,

    val tag: Tag,
)
