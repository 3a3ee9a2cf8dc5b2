/*
 * Holds one popup menu entry: a rendered title, an untyped payload, and optional icon and
 * description.
 */
package app.ui.compose

import app.ui.common2.ContentRenderer

data class PopupMenuItem(
    val title: ContentRenderer,
    val payload: Any?,
    val iconId: Int? = null,
    val description: ContentRenderer? = null,
    val autoTest: String? = null
)
