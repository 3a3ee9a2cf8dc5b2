/*
 * Acts on one pending dialog result. A continue-edit result publishes its draft id through the
 * result state, and the view model's dialog progress is then reset to NoDialog; NoDialog returns
 * at once.
 */
package app.posteditor

import app.posteditor.state.ContinueEditPostDialog
import app.posteditor.state.DialogAction
import editorstate.NoDialog
import kotlinx.coroutines.CoroutineScope
import app.ui6.ResultState
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

class PostEditorResultHandler(
    val result: DialogAction,
    val callback: ResultState,
    val viewModel: PostEditorScreenViewModel,
) {

    suspend fun run(scope: CoroutineScope) {
        when (result) {
            NoDialog -> return

            is ContinueEditPostDialog -> {
                callback.publish(result.draftId)
            }
        }

        viewModel.progress.value = NoDialog
    }
}
