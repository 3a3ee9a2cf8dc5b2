/*
 * Describes a switch row: a renderer title, an optional description and a checked flag.
 */
package post.state

import app.ui.common2.ContentRenderer

data class ItemSwitchState(
    val title: ContentRenderer,
    val description: String? = null,
    val checked: Boolean
) {

}
