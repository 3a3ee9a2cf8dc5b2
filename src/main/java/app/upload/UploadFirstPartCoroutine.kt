/*
 * Sends the body as part number 1 of the given upload.
 */
package app.upload

import sc.F_2

suspend fun FileUploader.uploadFirstPartCoroutine(uploadId: String, body: F_2): Object? {
    return uploadFileApi.uploadFilePart(uploadId, 1, body)
}
