/*
 * Draws the toolbar's overflow icon tinted with contentColor and attaches a popup menu whose
 * visibility is the shared popupVisibleState. Picking a menu item forwards only its type to
 * onPopupItemClick.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import to.telnetor.android.ui.components.popup.PopupMenuItem
import to.telnetor.android.ui.components.popup.PopupMenuItemType
import to.telnetor.android.ui.components.popup.PopupMenuView
import to.telnetor.mobile.R

@Composable
internal fun AuthorToolBarMoreIcon(contentColor: Color,
                                   popupVisibleState: MutableState<Boolean>,
                                   popupItems: List<PopupMenuItem<PopupMenuItemType>>,
                                   onPopupItemClick: (PopupMenuItemType) -> Unit) {
    // The icon has no click handler of its own, so the menu appears only when something else sets
    // popupVisibleState to true.
    Icon(
        modifier = Modifier,
        painter = painterResource(R.drawable.ic_more_24),
        tint = contentColor,
        contentDescription = null
    )
    // The adapter is remembered with onPopupItemClick as its key, so it is rebuilt only when a
    // different callback instance arrives.
    PopupMenuView(popupVisibleState, popupItems, remember(onPopupItemClick) {
        AuthorToolBarPopupItemClick(onPopupItemClick)
    })
}
