/*
 * Asks the upload API to create an upload of the given type.
 */
package app.upload

import to.telnetor.android.data.network.models.UploadFileType

suspend fun FileUploader.createFileUploadCoroutine(type: UploadFileType): Object? {
    return uploadFileApi.createFileUpload(type)
}
