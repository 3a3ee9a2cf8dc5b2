/*
 * Asks the main API for a video upload URL using the entity's title.
 */
package app.upload

import to.telnetor.android.data.db.entities.UploadFileEntity

suspend fun FileUploader.titleUploadCoroutine(entity: UploadFileEntity): Object? {
    val title = entity.title
    return telnetorApi.getVideoUploadUrl(title)
}
