/*
 * Runs the view model's draft restore as one suspending step.
 */
package app.posteditor

import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

class PostEditorInitCoroutine2(
    val viewModel: PostEditorScreenViewModel,
) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.restoreDraft()
    }
}
