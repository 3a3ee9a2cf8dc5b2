/*
 * Stores a new title in the editor's UI state, keeping every other field, and then calls the
 * change listener.
 */
package app.posteditor

import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

internal class TitleUpdater(
	private val viewModel: PostEditorScreenViewModel,
	private val title: String,
) {
	suspend fun update() {
		val state = viewModel.uiState.value.copy(title = title)
		viewModel.mutableUiState.value = state
		viewModel.changeListener()
	}
}

/** The title typed in the editor. */
internal suspend fun PostEditorScreenViewModel.onTitleChanged(title: String) = TitleUpdater(this, title).update()
