/*
 * Saves the draft once the event flow has been quiet for 1000 ms. A new event cancels a save still
 * running.
 */
package app.posteditor

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

internal class DraftStatusWatcher(
	private val viewModel: PostEditorScreenViewModel,
) {
	suspend fun watch() {
		viewModel.eventFlow.debounce(1000)
			.collectLatest { viewModel.saveDraft() }
	}
}
