/*
 * Makes the same completeFileUpload call as completeFileUploadCoroutine for this id.
 */
package app.upload

suspend fun FileUploader.finishFileUploadCoroutine(uploadId: String): Object? {
    return uploadFileApi.completeFileUpload(uploadId)
}
