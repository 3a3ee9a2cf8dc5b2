/*
 * Routes editor events for one block by kind. Kind 0 forwards a block action to the owner, and
 * kind 1 reports focus as the current unit. Any other kind handles text edits: when the text
 * length changes and the new text has a timecodes match, each link inside that match is written
 * into the block's old state at the old cursor and true is returned; otherwise the result is
 * false.
 */
package app.posteditor

import actions.BlockAction
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import post.editor.EditPostTextBlock
import post.draft.media.PostUnitsEditor

class PostEditorFieldListener(
    val owner: PostUnitsEditor,
    val index: Int,
    val kind: Int,
) : Function1<Any, Any> {

    override operator fun invoke(newTextFieldValue: Any): Any {
        when (kind) {
            0 -> {
                owner.onBlockAction(index, newTextFieldValue as BlockAction)
                return Unit
            }
            1 -> {
                owner.setCurrentUnit(index, (newTextFieldValue as FocusState).isFocused)
                return Unit
            }
            else -> {
                val newValue = newTextFieldValue as TextFieldValue
                // An index out of range or a block that is not a text block gives null here, and
                // the listener then returns false.
                val block = owner.units.getOrNull(index) as? EditPostTextBlock
                val oldState = block?.state
                return if (oldState != null) {
                    // Only length changes are examined, so replacing one character with another
                    // returns false.
                    if (newValue.text.length != oldState.value.text.length) {
                        // Only the first timecodes match is searched for links, and destructuring
                        // needs linkRegex to have at least three capture groups.
                        val removedLinksKeys = owner.timecodesRegex.find(newValue.text)
                            ?.value
                            ?.let {
                                owner.linkRegex.findAll(it)
                                    .map { match ->
                                        val (link, label, tail) = match.destructured
                                        Triple(link, label, tail)
                                    }
                                    .toList()
                            }
                            .orEmpty()

                        if (removedLinksKeys.isNotEmpty()) {
                            // Each match goes on its own line at the cursor, with its label marked as a link.
                            var pos = oldState.value.selection.start
                            for (index in removedLinksKeys.indices) {
                                val item = removedLinksKeys[index]
                                var new = "\n${item.second}${item.third}"

                                // Only the last entry gets a trailing newline, so two matches
                                // insert "\nL1T1" and then "\nL2T2\n".
                                if (index == removedLinksKeys.size - 1) {
                                    new += "\n"
                                }

                                oldState.insert(new, TextRange(pos, pos))
                                // The link span skips the leading newline and covers only the
                                // label: with pos 10 and label "ab", the range is 11 to 13.
                                oldState.add(item.first, TextRange(pos + 1, pos + 1 + item.second.length))
                                // Advancing by the inserted length places the next entry directly
                                // after the previous one.
                                pos += new.length
                            }

                            val r = TextRange(pos, pos)

                            // The cursor moves to just after the inserted text only when that
                            // position lies inside the updated text.
                            if (r.start >= 0 && r.end <= oldState.value.text.length) {
                                oldState.update(oldState.value.copy(selection = r))
                            }

                            return true
                        }
                    }

                    false
                } else {
                    false
                }
            }
        }
    }
}
