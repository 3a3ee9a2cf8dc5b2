@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package post.editor

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.text.SpanStyle
import com.mohamedrejeb.richeditor.model.RichSpanStyle
import com.mohamedrejeb.richeditor.model.RichTextState

/**
 * The styles at a text block's selection, as the text toolbar reads them
 * (TextStyleButtonsController.updateButtons).
 */
class TextBlockStyles(private val state: RichTextState) {

    /** The type of the paragraph at the selection; a heading is a TextStyleConfig. */
    val currentStyle: State<Any> = derivedStateOf { state.getParagraphType(state.selection) }

    val isLinkSelected: State<Boolean> = derivedStateOf { state.isLink }

    val isImageSelected: State<Boolean> = derivedStateOf { state.currentRichSpanStyle is RichSpanStyle.Image }

    /** The paragraph's list kind: 2 an ordered list, 3 a bullet list, 0 none. */
    fun getLine(): Line = Line(
        when {
            state.isOrderedList -> 2
            state.isUnorderedList -> 3
            else -> 0
        }
    )

    fun getFont(): SpanStyle = state.currentSpanStyle

    fun isCodeSelected(): Boolean = state.isCodeSpan

    class Line(val listType: Int)
}
