/*
 * Holds a titled item's selected tags; it is enabled and has no tags by default. isVisible mirrors
 * enabled.
 */
package app.compose

import app.ui.common2.ContentRenderer

public data class TagsFilterViewState(
    override val title: ContentRenderer,
    override val text: ContentRenderer,
    val enabled: Boolean = true,
    val selectedTags: Set<String> = emptySet(),
) : TitledTextItem {
    override val isVisible: Boolean = enabled
}
