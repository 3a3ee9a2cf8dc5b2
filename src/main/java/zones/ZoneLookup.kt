package zones

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import post.editor.EditPostTextBlock
import post.editor.MediaBlock
import post.editor.toolbar.ButtonsFactory
import post.editor.toolbar.TextStyleButtonsController

/**
 * The post editor's text style buttons: which block they act on. The units editor reports the
 * selected unit (buttonsState.onUnitChanged), the teaser editor its text block while the teaser is on.
 */
class ZoneLookup(
    val scope: CoroutineScope,
    private val onChanged: () -> Unit,
) {
    val buttonsState = ButtonsState()

    /** The text toolbar's active buttons for the selected unit (recomputed after each change). */
    internal val buttonsController = TextStyleButtonsController(scope, ButtonsFactory())

    /** The teaser's text block while the teaser is on, else null. */
    val teaserActionsListener = mutableStateOf<EditPostTextBlock?>(null)

    inner class ButtonsState {
        /** The selected unit, null when none is selected. */
        val current = mutableStateOf<MediaBlock?>(null)

        fun onUnitChanged(unit: MediaBlock?) {
            current.value = unit
            buttonsController.currentState = unit
            buttonsController.events.tryEmit(Unit)
            onChanged()
        }
    }
}
