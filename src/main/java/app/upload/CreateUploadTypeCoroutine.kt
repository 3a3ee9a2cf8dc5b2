/*
 * Makes the same createFileUpload call as createFileUploadCoroutine for this type.
 */
package app.upload

import to.telnetor.android.data.network.models.UploadFileType

suspend fun FileUploader.createUploadTypeCoroutine(type: UploadFileType): Object? {
    return uploadFileApi.createFileUpload(type)
}
