package app.ui.menu

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.PopupProperties
import app.ui.common2.render
import app.ui.compose.PopupMenuItem

/**
 * A drop-down list of [items] (each a [PopupMenuItem]: its title, and its icon when it has one),
 * shown while [expanded] is true. The caller opens it; a tap on an item or outside closes it, and
 * a tapped item goes to [onItemClick].
 */
@Composable
fun PopupMenu(
    expanded: MutableState<Boolean>,
    items: List<*>,
    onItemClick: (PopupMenuItem) -> Unit,
    properties: PopupProperties = PopupProperties(focusable = true),
) {
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        properties = properties,
    ) {
        for (entry in items) {
            val item = entry as PopupMenuItem
            val iconId = item.iconId
            DropdownMenuItem(
                text = { Text(text = item.title.render()) },
                onClick = {
                    // The menu closes before the item is handed to the caller.
                    expanded.value = false
                    onItemClick(item)
                },
                leadingIcon = if (iconId != null) {
                    { Icon(painter = painterResource(iconId), contentDescription = null) }
                } else null,
            )
        }
    }
}
