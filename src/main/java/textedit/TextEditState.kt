package textedit

import androidx.compose.runtime.mutableStateOf
import app.ui.textfield.TextState
import post.editor.LinkInfo

/**
 * The text toolbar's state in the units editor: the handler its menu actions go to, and the link
 * sheet the link action opens (the selected text and the link's url, filled by EditActionHandler).
 */
class TextEditState {
    var actionHandler: ((Any) -> Unit)? = null

    val initialLinkText = mutableStateOf(TextState())
    val linkURL = mutableStateOf(TextState())
    var linkInfo: LinkInfo? = null
    val sheetState = LinkSheetState()

    /** True when the link is set on a selected text, false when the link sheet edits an existing link or a cursor. */
    val isAddLink = mutableStateOf(false)
}

/** Whether the link sheet is shown. */
class LinkSheetState {
    val isVisible = mutableStateOf(false)

    fun expand() {
        isVisible.value = true
    }

    fun hide() {
        isVisible.value = false
    }
}
