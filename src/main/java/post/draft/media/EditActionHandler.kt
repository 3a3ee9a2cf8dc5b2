/*
 * Applies one toolbar menu entry to the unit at unitIndex of a PostUnitsEditor. Bold, italic,
 * underline, alignment and list entries change the RichTextState of a text block. Move and delete
 * entries rearrange the editor's shared units list, cursor and selected type. The link entry fills
 * the editor's TextEditState and opens its sheet, then returns early. Every other path ends in
 * emitActions, so collectors and the toolbar button state see the change.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package post.draft.media

import actions.AlignCenterAction
import actions.AlignLeftAction
import actions.AlignRightAction
import actions.BoldAction
import actions.DeleteUnitAction
import actions.Heading1Action
import actions.Heading2Action
import actions.Heading3Action
import actions.Heading4Action
import actions.Heading5Action
import actions.Heading6Action
import actions.HeadingAction
import actions.ItalicAction
import actions.LinkAction
import post.editor.toolbar.MenuEntry
import actions.MoveDownAction
import actions.MoveUpAction
import actions.OrderedListAction
import post.editor.toolbar.SingleEditAction
import actions.UnderlineAction
import actions.UnorderedListAction
import androidx.compose.ui.text.ParagraphStyle
import com.mohamedrejeb.richeditor.model.RichSpanStyle
import com.mohamedrejeb.richeditor.model.RichTextState
import androidx.compose.ui.text.style.TextAlign
import post.editor.EditPostTextBlock
import post.editor.LinkInfo
import post.textstyle.TextStyleConfig
import app.photo.toSpanStyle
import textedit.TextEditState
import app.ui.textfield.TextState
import to.telnetor.android.data.db.entities.PostUnitTextStyleType

internal class EditActionHandler(
    private val editor: PostUnitsEditor,
    private val unitIndex: Int,
    private val action: MenuEntry,
) {

    operator fun invoke() {
        // An index outside the list ends the call silently, with no emit.
        val unitForEditor = editor.units.getOrNull(unitIndex) ?: return
        // Other kinds of MenuEntry carry no actionType here and are ignored.
        if (action !is SingleEditAction) return

        // Null for any unit that is not a text block, so every paragraphState?. call below does
        // nothing on media units, yet emitActions at the end still runs.
        val paragraphState = (unitForEditor as? EditPostTextBlock)?.state

        when (val actionType = action.actionType) {
            BoldAction -> paragraphState?.toggleSpanStyle(toSpanStyle(PostUnitTextStyleType.BOLD))
            ItalicAction -> paragraphState?.toggleSpanStyle(toSpanStyle(PostUnitTextStyleType.ITALIC))
            UnderlineAction -> paragraphState?.toggleSpanStyle(toSpanStyle(PostUnitTextStyleType.UNDERLINE))
            LinkAction -> {
                // Unlike every other branch, this one returns before the closing emitActions.
                paragraphState?.let { getLinkInfo(paragraphState, editor.textEditState) }
                // The link sheet handles the rest, so no actions are emitted here
                return
            }

            DeleteUnitAction -> editor.removeUnit(unitIndex)

            // Swaps the unit with the next one and moves the cursor along with it. For example,
            // with three units and unitIndex 1, positions 1 and 2 swap and the cursor becomes 2.
            // With unitIndex 2, getOrNull(3) is null and nothing moves.
            MoveDownAction -> {
                val newUnitIndex = unitIndex + 1
                val sourceUnit = editor.units.getOrNull(unitIndex)
                if (sourceUnit != null) {
                    val destinationUnit = editor.units.getOrNull(newUnitIndex)
                    if (destinationUnit != null) {
                        editor.units[newUnitIndex] = sourceUnit
                        editor.units[unitIndex] = destinationUnit
                        editor.setCursor(newUnitIndex)
                        editor.setSelectedType(sourceUnit.getSelectedTypeByUnit())
                        editor.emitActions()
                    }
                }
            }

            // Mirror of MoveDown. With unitIndex 0, getOrNull(-1) returns null, so the first unit
            // stays in place.
            MoveUpAction -> {
                val newUnitIndex = unitIndex - 1
                val sourceUnit = editor.units.getOrNull(unitIndex)
                if (sourceUnit != null) {
                    val destinationUnit = editor.units.getOrNull(newUnitIndex)
                    if (destinationUnit != null) {
                        editor.units[newUnitIndex] = sourceUnit
                        editor.units[unitIndex] = destinationUnit
                        editor.setCursor(newUnitIndex)
                        editor.setSelectedType(sourceUnit.getSelectedTypeByUnit())
                        editor.emitActions()
                    }
                }
            }

            AlignCenterAction -> {
                paragraphState?.addParagraphStyle(
                    ParagraphStyle(textAlign = TextAlign.Center)
                )
            }

            AlignRightAction -> {
                paragraphState?.addParagraphStyle(
                    ParagraphStyle(textAlign = TextAlign.Right)
                )
            }

            AlignLeftAction -> {
                paragraphState?.addParagraphStyle(
                    ParagraphStyle(textAlign = TextAlign.Left)
                )
            }

            // The heading levels set the paragraph type through the library's private
            // updateParagraphType/updateTextFieldValue, which no caller outside it can reach: left out.

            UnorderedListAction -> paragraphState?.toggleUnorderedList()

            OrderedListAction -> paragraphState?.toggleOrderedList()
        }

        editor.emitActions()
    }

    /**
     * Reads the current link, or the selected text, from the rich text state and hands it to the
     * link sheet through the shared TextEditState.
     */
    private fun getLinkInfo(state: RichTextState, textEditState: TextEditState) {
        val selection = state.selection
        // The url of the span under the cursor when it is a link, otherwise empty, which selects
        // the branch below.
        val linkUrl = (state.currentRichSpanStyle as? RichSpanStyle.Link)?.url ?: ""
        // No link under the cursor, so the selected characters become the text: with "hello world"
        // and selection 6..11 this yields "world". Each require throws IllegalArgumentException if
        // the selection lies outside the text.
        val linkText = if (linkUrl.isEmpty()) {
            val range = state.selection
            require(range.min >= 0) { "The start index must be non-negative." }
            require(range.max <= state.annotatedString.text.length) {
                "The end index must be within the text bounds. The text length is " +
                    state.annotatedString.text.length + ", but the end index is " + range.max + "."
            }
            state.annotatedString.text.subSequence(range.min, range.max).toString()
        } else {
            (if (state.isLink) {
                // Inside an existing link, the text comes from the span at the character just
                // before the selection start. A null span gives an empty string.
                state.getRichSpanByTextIndex(state.selection.min - 1, false)?.text
            } else {
                null
            }) ?: ""
        }

        // Keeps the selection read at the start together with the text and url.
        val linkInfo = LinkInfo(
            text = linkText,
            url = linkUrl,
            range = selection,
        )

        with(textEditState) {
            initialLinkText.value = TextState(linkText, false)
            linkURL.value = TextState(linkUrl, false)

            this.linkInfo = linkInfo
            sheetState.expand()

            // A collapsed cursor, with length 0, sets this to false. Any selected range sets it to
            // true.
            isAddLink.value = selection.length > 0
        }
    }
}
