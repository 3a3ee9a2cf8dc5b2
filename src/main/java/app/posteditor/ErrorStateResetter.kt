/*
 * Resets the editor's subState to EmptyList, then has the view model load or create the draft
 * again.
 */
package app.posteditor

import app.feed2.EmptyList
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

internal class ErrorStateResetter(
	private val viewModel: PostEditorScreenViewModel,
) {
	suspend inline fun reset() {
		val state = viewModel.mutableUiState
		val uiState = state.value.copy(subState = EmptyList)
		state.value = uiState
		viewModel.loadOrCreateDraft()
	}
}
