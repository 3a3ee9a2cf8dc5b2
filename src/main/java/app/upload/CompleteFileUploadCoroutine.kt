/*
 * Completes the upload with this id through the upload API.
 */
package app.upload

suspend fun FileUploader.completeFileUploadCoroutine(uploadId: String): Object? {
    return uploadFileApi.completeFileUpload(uploadId)
}
