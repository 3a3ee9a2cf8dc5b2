package to.telnetor.android.ui.components.popup

import androidx.annotation.StringRes

// One entry of a post's context menu: its label and what it stands for.
data class PopupMenuItem<Payload>(
    @StringRes val label: Int,
    val type: Payload,
)
