/*
 * Uploads the chosen files as draft attachments, published unless skipPublish is set, and inserts
 * one unit per upload after the cursor. A failure shows an IO or generic alert and returns before
 * anything is changed or emitted. On success the cursor moves to the last inserted unit and
 * uploads are scheduled. The pending state, the cursor position and the actions are then emitted,
 * in that order.
 */
package post.draft.media

import android.net.Uri
import app.chat.toPostUnit
import app.download.AppHelpers
import app.events2.ShowAlert
import app.resources.ResourceStrings
import work.scheduleUploads
import java.io.IOException
import post.editor.CursorPosition
import post.editor.PendingImage
import post.editor.PostUnitBlock
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.ParentType

// Uploads the files and inserts them as units after the cursor
class UploadFilesToDraft(private val owner: PostUnitsEditor, private val files: List<Uri>, private val skipPublish: Boolean) {
    suspend fun invoke() {
        val result = owner.uploadInteractor.createUploadFiles(
            files,
            ParentType.POST_DRAFT,
            owner.lastUploadId,
            !skipPublish
        )

        result.onFailure {
            val messageId = if (it is IOException) R.string.error_io else R.string.error_generic
            AppHelpers.downloadCache.value = ShowAlert(ResourceStrings.getString(messageId), true)
        }
        // Returning here limits the emissions below to a successful insert.
        if (result.isFailure) return

        result.onSuccess {
            val units = owner.units
            val postUnits = it.map { PostUnitBlock(it.toPostUnit()) }
            // A negative cursor appends: with 4 units and 2 files, index is 3, the files go to 4
            // and 5, and the cursor ends at 3 + 2 = 5.
            val unitIndex = owner.cursor.intValue.let { index -> if (index < 0) units.size - 1 else index }
            units.addAll(unitIndex + 1, postUnits)
            // If the upload list is empty, last() throws here.
            owner.setSelectedType(postUnits.last().postUnit.type)
            owner.setCursor(unitIndex + postUnits.size)
            scheduleUploads()
        }
        owner.unitsStateFlow.emit(PendingImage)
        owner.unitsStateFlow.emit(CursorPosition(owner.cursor.intValue))
        owner.emitActions()
    }
}
