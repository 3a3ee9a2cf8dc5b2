/*
 * Gives an attachment's server id: loaded images return it at once, and local ones await their
 * upload result, mapping success to its id.
 */
package to.telnetor.android.ui.post.viewmodels

import to.telnetor.android.data.network.models.AddImageResponse

internal suspend fun attachImageServerId(imageAttach: AttachImage): Result<String> {
    return when (imageAttach) {
        is AttachImageLoaded -> {
            Result.success(imageAttach.id)
        }
        is AttachImageLocal -> {
            imageAttach.upload.deferred.await().map(AddImageResponse::id)
        }
    }
}
