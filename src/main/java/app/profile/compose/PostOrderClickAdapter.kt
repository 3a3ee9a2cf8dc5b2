/*
 * Acts as the sort-order selection callback. Each call gives long-press haptic feedback, passes
 * the order to onSelect, then sets clicked to true.
 */
package app.profile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.blog.model.SortOrder

public class PostOrderClickAdapter(
    private val haptics: HapticFeedback,
    private val onSelect: (SortOrder) -> Unit,
    private val clicked: MutableState<Boolean>
) : (SortOrder) -> Unit {

    public override operator fun invoke(order: SortOrder) {
        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
        onSelect(order)
        // Only ever set to true; nothing here resets it.
        clicked.value = true
    }
}
