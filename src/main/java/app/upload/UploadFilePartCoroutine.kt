/*
 * Uploads one part body. partRef.a must be an UploadPart.File, whose partNumber is sent; any other
 * value makes the cast throw.
 */
package app.upload

import app.net.upload.ByteArrayRequestBody
import ya.J_2
import to.telnetor.android.data.db.entities.UploadPart

suspend fun FileUploader.uploadFilePartCoroutine(uploadId: String, partRef: J_2, body: ByteArrayRequestBody): Object? {
    return uploadFileApi.uploadFilePart(
        uploadId,
        (partRef.a as UploadPart.File).partNumber,
        body
    )
}
