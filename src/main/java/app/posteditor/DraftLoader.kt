/*
 * Observes the draft's upload files, those whose parent type is POST_DRAFT, and passes each
 * emitted list to an UploadStateUpdater. A newer list cancels an update still running.
 */
package app.posteditor

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

internal class DraftLoader(
	private val viewModel: PostEditorScreenViewModel,
) {
	suspend fun load() {
		val flow =
			AppHelpers.database().uploadFileDao().observeByParent(viewModel.draft.entity._id, ParentType.POST_DRAFT)
		flow.collectLatest(UploadStateUpdater(viewModel)::update)
	}
}
