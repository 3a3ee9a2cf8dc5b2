/*
 * Predefined pick types for the any-file, video, image and audio MIME patterns, plus an extension
 * that turns a pick type into a single-MIME-type visual media picker request.
 */
package app.media.picker

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

object MediaTypes {
    val ANY = PickMediaType("*/*", isMedia = false)
    val VIDEO = PickMediaType("video/*", isMedia = true)
    val IMAGE = PickMediaType("image/*", isMedia = true)
    val AUDIO = PickMediaType("audio/*", isMedia = true)

    fun PickMediaType.toMediaFilter(): PickVisualMediaRequest {
        val mediaType = ActivityResultContracts.PickVisualMedia.SingleMimeType(mimeType)
        return PickVisualMediaRequest(mediaType)
    }
}
