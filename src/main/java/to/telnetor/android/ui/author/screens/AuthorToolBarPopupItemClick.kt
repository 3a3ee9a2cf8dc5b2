/*
 * Adapts the popup menu's item callback to a callback that takes only the item type, dropping the
 * rest of the PopupMenuItem.
 */
package to.telnetor.android.ui.author.screens

import to.telnetor.android.ui.components.popup.PopupMenuItem
import to.telnetor.android.ui.components.popup.PopupMenuItemType

internal class AuthorToolBarPopupItemClick(private val onPopupItemClick: (PopupMenuItemType) -> Unit): (PopupMenuItem<PopupMenuItemType>) -> Unit {
    override fun invoke(item: PopupMenuItem<PopupMenuItemType>): Unit = onPopupItemClick(item.type)
}
