/*
 * Holds a radio-list item's state with a ResourceString title: its items, the selected item or
 * null, and a SubState. isVisible mirrors enabled.
 */
package app.compose

import app.feed2.SubState
import app.ui.common2.ContentRenderer
import app.ui.common2.ResourceString
import app.ui6.RadioItem

public data class LevelViewState(
    override val title: ResourceString,
    override val text: ContentRenderer,
    val enabled: Boolean,
    val items: List<RadioItem>,
    val selectedItem: RadioItem?,
    val subState: SubState,
) : TitledTextItem {
    override val isVisible: Boolean = enabled
}
