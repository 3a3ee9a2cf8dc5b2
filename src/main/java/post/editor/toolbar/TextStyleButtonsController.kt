/*
 * Decides which text-style toolbar buttons appear selected for the block being edited. Emissions
 * on events are debounced by 500 ms in the init coroutine. The block then held in currentState is
 * passed to updateButtons only if it is an EditPostTextBlock. updateButtons writes the resulting
 * set into selectedButtons for Compose to observe. currentState is read only when the debounced
 * signal fires, so it should hold the block before emitting.
 */
package post.editor.toolbar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import post.editor.EditPostTextBlock
import post.editor.MediaBlock
import post.textstyle.TextStyleConfig
import to.telnetor.android.data.db.entities.PostUnitTextStyleType

internal class TextStyleButtonsController(
    coroutineScope: CoroutineScope,
    private val buttonsFactory: ButtonsFactory
) {
    /**
     * With one replay slot, one extra slot and DROP_OLDEST, emitting never suspends, and a late
     * collector still receives the newest signal.
     */
    val events = MutableSharedFlow<Unit>(
        replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val eventBus = SnapshotStateList<MediaBlock.Selection>()

    var currentState: MediaBlock? = null

    val selectedButtons = mutableStateOf<Set<TextStyleButton>>(emptySet())

    init {
        // Recomputes the active buttons once the change events settle down.
        coroutineScope.launch {
            // Three emissions 100 ms apart produce a single update 500 ms after the last one.
            events.debounce(500).collectLatest {
                (currentState as? EditPostTextBlock)?.let { updateButtons(it) }
            }
        }
    }

    fun updateButtons(block: EditPostTextBlock) {
        val buttons = mutableSetOf<TextStyleButton>()

        val editingSate = block.selectedTextBlockStyles
        
        // Non-null only when currentStyle holds a TextStyleConfig. H1 and H3–H6 map to their
        // heading buttons, and any other style type maps to DefaultTextButton.
        val styleType = ((editingSate.currentStyle.value as? TextStyleConfig)?.styleType)?.let {
            when (it) {
                PostUnitTextStyleType.H1 -> HeadingOneButton
                PostUnitTextStyleType.H3 -> HeadingThreeButton
                PostUnitTextStyleType.H4 -> HeadingFourButton
                PostUnitTextStyleType.H5 -> HeadingFiveButton
                PostUnitTextStyleType.H6 -> HeadingSixButton
                else -> DefaultTextButton
            }
        }

        // Without a heading style, the list type and each font flag add buttons independently, so
        // several can be selected at once.
        if (styleType == null) {
            // listType 2 selects the numbered list and 3 the bulleted one. Any other value selects
            // NoListButton, so exactly one list button is added.
            when (editingSate.getLine().listType) {
                2 -> {
                    buttons += NumberedListButton
                }

                3 -> {
                    buttons += BulletListButton
                }

                else -> {
                    buttons += NoListButton
                }
            }

            if (editingSate.getFont().fontWeight == FontWeight.Bold) {
                buttons += BoldButton
            }

            if (editingSate.getFont().fontStyle == FontStyle.Italic) {
                buttons += ItalicButton
            }

            // The decoration may be null or combined. contains still finds Underline inside a
            // combination.
            if (editingSate.getFont().textDecoration?.contains(TextDecoration.Underline) == true) {
                buttons += UnderlineButton
            }

            if (editingSate.isCodeSelected()) {
                buttons += CodeButton
            }

            if (editingSate.isLinkSelected.value) {
                buttons += LinkButton
            }

            if (editingSate.isImageSelected.value) {
                buttons += ImageButton
            }
        } else {
            // A heading style leaves it as the only selected button.
            buttons += styleType
        }

        // Assigning a new set, rather than mutating the old one, gives Compose a changed value to
        // recompose on.
        selectedButtons.value = buttons

    }

}
