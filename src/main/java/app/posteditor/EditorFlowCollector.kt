package app.posteditor

import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

private class EditorFlowCollector(
	private val viewModel: PostEditorScreenViewModel,
) {
	suspend inline fun collect() {
		// A newer editor event cancels handling of the previous one.
		viewModel.getBlocksEditor().events.collectLatest(PostEditorCloseCoroutine(viewModel))
	}
}
