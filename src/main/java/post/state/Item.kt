/*
 * Holds one selectable option: a title, an optional description and a payload.
 */
package post.state

import app.ui.common2.ContentRenderer

data class Item(
    val title: ContentRenderer,
    val description: ContentRenderer?,
    val payload: Any?
)
