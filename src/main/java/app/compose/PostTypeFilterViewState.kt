/*
 * Holds a titled item's radio items and its nullable selection, with no defaults. isVisible is set
 * from enabled.
 */
package app.compose

import app.ui.common2.ContentRenderer
import app.ui6.RadioItem

public data class PostTypeFilterViewState(
    override val title: ContentRenderer,
    override val text: ContentRenderer,
    val enabled: Boolean,
    val items: List<RadioItem>,
    val selectedItem: RadioItem?,
) : TitledTextItem {
    override val isVisible: Boolean = enabled
}
