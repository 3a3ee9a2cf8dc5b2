/*
 * Builds the trailing actions slot of the chat toolbar as a RowScope lambda that captures the
 * toolbar state, the caller's expanded flag and the item callback. Pressing the icon button sets
 * expanded to true. The PopupMenu hosted as the button's content gets that same MutableState and
 * the state's items. A picked Item is forwarded to onItemClick.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import app.chat.event.ChatToolBarState
import app.chat.event.Item
import app.ui.autoTest
import app.ui.buttons.BIconButton
import app.ui.buttons.tintedButtonColors
import app.ui.layout.SupportSpace
import app.ui.menu.PopupMenu

/**
 * Toolbar content with the menu button; shown only when the state has menu items.
 */
fun ChatToolBarState.toolbarActionsContent(
    expanded: MutableState<Boolean>,
    onItemClick: (Item) -> Unit,
): @Composable RowScope.() -> Unit {
    // This binding is needed because the implicit receiver inside the returned lambda is RowScope.
    val chatToolBarState = this@toolbarActionsContent
    return {
        // Items are read each time the lambda composes, so an empty list renders neither the
        // spacer nor the button.
        if (chatToolBarState.items.isNotEmpty()) {

            SupportSpace(8)

            // This function only ever sets expanded to true and never sets it back to false.
            BIconButton(
                onClick = { expanded.value = true },
                painter = painterResource(2131233431),
                modifier = Modifier.padding(top = 10.dp, end = 12.dp).autoTest(),
                iconModifier = Modifier.size(24.dp),
                colors = tintedButtonColors(LocalContentColor.current, false),
                content = {
                    PopupMenu(
                        expanded = expanded,
                        items = chatToolBarState.items,
                        onItemClick = { onItemClick(it) },
                        properties = PopupProperties(focusable = false),
                    )
                },
            )
        }
    }
}
