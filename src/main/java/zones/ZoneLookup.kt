package zones

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import post.editor.EditPostTextBlock
import post.editor.MediaBlock

/**
 * The post editor's text style buttons: which block they act on. The units editor reports the
 * selected unit (buttonsState.onUnitChanged), the teaser editor its text block while the teaser is on.
 */
class ZoneLookup(
    val scope: CoroutineScope,
    private val onChanged: () -> Unit,
) {
    val buttonsState = ButtonsState()

    /** The teaser's text block while the teaser is on, else null. */
    val teaserActionsListener = mutableStateOf<EditPostTextBlock?>(null)

    inner class ButtonsState {
        /** The selected unit, null when none is selected. */
        val current = mutableStateOf<MediaBlock?>(null)

        fun onUnitChanged(unit: MediaBlock?) {
            current.value = unit
            onChanged()
        }
    }
}
