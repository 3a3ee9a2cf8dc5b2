/*
 * Watches upload-file rows whose parent is the composer's draft message, passing each emitted list
 * to a DraftFilesFlowCollector; collectLatest cancels an unfinished call when a newer list
 * arrives.
 */
package app.complaint.flow

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.data.db.entities.ParentType

class DraftFilesCollector(val composer: MessageComposer) {
    suspend fun collect() {
        val dao = AppHelpers.getAppDatabase().uploadFileDao()
        val draftId = composer.draft.message.get_id()
        val files = dao.observeByParent(draftId, ParentType.MESSAGE)
        files.collectLatest(DraftFilesFlowCollector(composer))
    }
}
