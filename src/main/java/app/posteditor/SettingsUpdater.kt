/*
 * Sets the reactions switch in the editor's UI state to the change's value. The rest of
 * reactionsState and the other fields are kept. The new state is stored, and then the change
 * listener is called.
 */
package app.posteditor

import app.posteditor.state.ReactionsStateChange
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

internal class SettingsUpdater(
	private val viewModel: PostEditorScreenViewModel,
	private val change: ReactionsStateChange,
) {
	suspend fun apply() {
		val state = viewModel.mutableUiState
		val settingsChange = this.change
		val containsReactionState = state.value.reactionsState
		val uiState = viewModel.uiState.value.copy(reactionsState = containsReactionState.copy(checked = settingsChange.value))
		state.value = uiState
		viewModel.changeListener()
	}
}

/** The "reactions off" switch. */
internal suspend fun PostEditorScreenViewModel.onReactionsChanged(change: ReactionsStateChange) = SettingsUpdater(this, change).apply()
