/*
 * Shows a dropdown of items carrying a payload, with visibility held in a MutableState the caller
 * owns. Choosing an item or dismissing the menu both set that state false, so the caller only has
 * to set it true to open the menu.
 */
@file:JvmName("PopupKt")

package to.telnetor.android.ui.components.popup

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import to.telnetor.android.theme.AppTypography

@Composable
fun <Payload> PopupMenuView(
    visibleState: MutableState<Boolean>,
    items: List<PopupMenuItem<Payload>>,
    onClick: (PopupMenuItem<Payload>) -> Unit
) {
    val visible = visibleState.value
    // Tapping outside or pressing back runs onDismissRequest, which closes the menu without
    // calling onClick.
    DropdownMenu(
        expanded = visible,
        onDismissRequest = { visibleState.value = false }
    ) {
        for (item in items) {
            DropdownMenuItem(
                onClick = {
                    // Hide the menu before handing the chosen item to the caller
                    visibleState.value = false
                    onClick(item)
                }
            ) {
                // The item's label is read as a string resource id and resolved for the current
                // locale.
                Text(
                    text = stringResource(item.label),
                    style = AppTypography.body
                )
            }
        }
    }
}
