/*
 * Applies a ValueAction to the "contains advertising" part of the post editor's UI state. A
 * Checked action sets the checked flag. An Input action sets the text after passing it through
 * TextInputs.apply with the state's maxCount. Any other action returns early, leaving the state
 * unchanged and skipping the change listener.
 */
package app.posteditor

import app.text.TextInputs
import app.posteditor.state.Checked
import app.posteditor.state.Input
import app.posteditor.state.ValueAction
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

internal class ActionContentUpdater(
	private val action: ValueAction,
	private val viewModel: PostEditorScreenViewModel,
) {
	suspend fun update() {
		val state = viewModel.mutableUiState
		val containsAdvertisingState =
			when (val current = action) {
				is Checked -> state.value.containsAdvertisingState.copy(checked = current.value)
				is Input -> state.value.containsAdvertisingState.copy(value = TextInputs.apply(state.value.containsAdvertisingState.maxCount, current.value))
				else -> return
			}

		val uiState = viewModel.uiState.value.copy(containsAdvertisingState = containsAdvertisingState)
		state.value = uiState
		viewModel.changeListener()
	}
}

/** The "contains advertising" switch and its text. */
internal suspend fun PostEditorScreenViewModel.onValueAction(action: ValueAction) = ActionContentUpdater(action, this).update()
