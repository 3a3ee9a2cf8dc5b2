package to.telnetor.android.ui.components

import androidx.annotation.DrawableRes

/**
 * One choice of a chip or radio list: the value it stands for, its text, whether it starts
 * selected, and an optional leading icon.
 */
data class ChipItem<Payload>(
    val data: Payload,
    val text: String,
    val selected: Boolean = false,
    @DrawableRes val icon: Int? = null,
)
