/*
 * Holds the teaser text block, its text limit, a cover description, and a cover that is null when
 * none is set.
 */
package app.teaser

import post.editor.EditPostTextBlock
import post.editor.PostUnitBlock
import app.ui.common2.ContentRenderer

data class TeaserState(
    val block: EditPostTextBlock,
    val maxTextCount: Int,
    val coverDescription: ContentRenderer,
    val cover: PostUnitBlock?,
)
