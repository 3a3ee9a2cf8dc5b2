/*
 * Calls the view model's change listener for each value of the blocks editor's actions flow. A new
 * action cancels a listener call that is still suspended. The extension function starts this
 * collection for the given view model.
 */
package app.posteditor

import app.posteditor.state.PostAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

internal class EditorFlowCollector(
	private val viewModel: PostEditorScreenViewModel,
) {
	suspend fun collect() {
		viewModel.blocksEditor.actionsFlow.collectLatest { viewModel.changeListener() }
	}
}

/** Runs the change listener on every change of the editor's units. */
internal suspend fun MutableSharedFlow<PostAction>.collectEditorFlow(viewModel: PostEditorScreenViewModel) = EditorFlowCollector(viewModel).collect()
