/*
 * Holds a combo box's label, its selected item and its list of options.
 */
package post.state

import app.ui.common2.ResourceString

data class PostEditComboBoxState(
    val title: ResourceString,
    val selected: Item,
    val options: List<Item>
)
