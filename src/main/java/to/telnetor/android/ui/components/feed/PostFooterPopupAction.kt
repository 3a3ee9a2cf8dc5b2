/*
 * Forwards a chosen popup menu item to onPopupItemClick, passing only its type, so the handler
 * branches on type alone.
 */
package to.telnetor.android.ui.components.feed

import to.telnetor.android.ui.components.popup.PopupMenuItem
import to.telnetor.android.ui.components.popup.PopupMenuItemType

internal class PostFooterPopupAction internal constructor(private val onPopupItemClick: (PopupMenuItemType) -> Unit) : (PopupMenuItem) -> Unit {
    override fun invoke(item: PopupMenuItem) {
        onPopupItemClick(item.type)
        
        return
    }
}
