/*
 * Finishes a video upload by id. partRef.a must be an UploadPart.Video, or the cast throws.
 */
package app.upload

import ya.J_2
import to.telnetor.android.data.db.entities.UploadPart

suspend fun FileUploader.videoUploadCoroutine(partRef: J_2): Object? {
    return telnetorApi.finishVideoUpload(
        (partRef.a as UploadPart.Video).id
    )
}
