/*
 * Carries out one pending editor command against Compose focus or list scrolling, then resets the
 * view model's blocksEditor progress to NoCommand. A NoCommand input returns at once and leaves
 * that state untouched.
 */
package app.posteditor

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import blocks.ClearFocusCommand
import blocks.EditorCommand
import blocks.FocusCommand
import blocks.NoCommand
import blocks.ScrollToBlockCommand
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

class PostEditorActionHandler(
    val action: EditorCommand,
    val focusHandler: FocusRequester,
    val focusManager: FocusManager,
    val scroller: LazyListState,
    val viewModel: PostEditorScreenViewModel,
) {

    suspend fun run(scope: CoroutineScope) {
        when (action) {
            NoCommand -> return
            FocusCommand -> focusHandler.requestFocus()
            ClearFocusCommand -> focusManager.clearFocus()
            is ScrollToBlockCommand -> scroller.animateScrollToItem(action.index)
        }
        // This runs only after the focus or scroll step finishes, since animateScrollToItem
        // suspends until the scroll animation ends.
        viewModel.blocksEditor.progress.value = NoCommand
    }
}
