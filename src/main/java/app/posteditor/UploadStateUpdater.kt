/*
 * Sets isUploaded when every given file has SUCCESS status, writing the state only when the flag
 * changes. It then refreshes the publish buttons and waits 1000 ms.
 */
package app.posteditor

import kotlinx.coroutines.delay
import status.RequestStatus
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

internal class UploadStateUpdater(
	private val viewModel: PostEditorScreenViewModel,
) {
	suspend fun update(
		files: List<UploadFileEntity>,
	) {
		val state = viewModel.mutableUiState
		// An empty list counts as uploaded, since all() is true when there are no elements.
		val isUploaded = files.all { it.state == RequestStatus.SUCCESS }
		if (isUploaded != state.value.isUploaded) {
			state.value =
				state.value.copy(isUploaded = isUploaded)
		}
		viewModel.updatePublishButtons()
		delay(1000)
	}
}
