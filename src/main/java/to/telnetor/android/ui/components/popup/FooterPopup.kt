package to.telnetor.android.ui.components.popup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// The post footer's menu: shows the items and reports the picked item's type.
@Composable
fun <Payload> Popup(
    visibleState: MutableState<Boolean>,
    items: List<PopupMenuItem<Payload>>,
    onClick: (Payload) -> Unit,
) {
    PopupMenuView(visibleState, items) { item -> onClick(item.type) }
}
