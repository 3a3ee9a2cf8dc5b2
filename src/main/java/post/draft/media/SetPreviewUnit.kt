/*
 * Uploads one picked image and makes it the preview of an existing unit. On failure it shows an IO
 * or generic alert through AppHelpers.downloadCache. On success it deletes the previous preview
 * upload, schedules uploads, points previewUploadId at the new upload and clears the old preview
 * fields.
 */
package post.draft.media

import android.net.Uri
import app.cache.entities.UploadFileId
import app.download.AppHelpers
import app.events2.ShowAlert
import app.resources.ResourceStrings
import work.scheduleUploads
import java.io.IOException
import post.editor.PostUnitBlock
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.ParentType

// Uploads the image and makes it the unit's new preview, deleting the old preview upload
class SetPreviewUnit(private val owner: PostUnitsEditor, private val uri: Uri, private val item: PostUnitBlock, private val index: Int) {
    suspend fun invoke() {
        val result = owner.uploadInteractor.createUploadFiles(
            listOf(uri),
            ParentType.POST_DRAFT,
            owner.lastUploadId,
            null
        )

        // An IOException gets its own message, and any other failure gets the generic one.
        result.onFailure {
            val messageId = if (it is IOException) R.string.error_io else R.string.error_generic
            AppHelpers.downloadCache.value= ShowAlert(ResourceStrings.getString(messageId), true)
        }

        result.onSuccess { uploadFiles ->
            val postUnit = item.postUnit
            // The old preview upload is removed only when one was set.
            postUnit.previewUploadId?.let { previewUploadId ->
                owner.uploadInteractor.deleteUploadFile(UploadFileId(null, previewUploadId.toLong()))
            }
            scheduleUploads()
            postUnit.preview = null
            postUnit.previewId = null
            postUnit.previewUploadId = uploadFiles.last()._id
            // The unit is found again by identity; if it is no longer in the list, nothing is
            // replaced.
            val currentIndex = owner.units.indexOfFirst { (it as? PostUnitBlock)?.postUnit === postUnit }
            // A new block holding the same unit is stored, so the list entry itself changes.
            if (currentIndex >= 0) owner.units[currentIndex] = PostUnitBlock(postUnit)
            owner.emitActions()
        }
    }
}
