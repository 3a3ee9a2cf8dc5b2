/*
 * Represents upload progress as a closed set of variants, each fixing its MediaType through the
 * base constructor, so the type follows from the variant.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import to.telnetor.android.data.network.models.MediaType

@Keep
sealed class UploadPart(
    val type: MediaType,
) {
    @Keep
    data class Video(
        var id: String,
        var uploadUrl: String,
        val uploaded: Long,
    ) : UploadPart(MediaType.ok_video)

    @Keep
    data class File(
        val fileId: String,
        val partNumber: Int,
        val uploaded: Long,
    ) : UploadPart(MediaType.file)

    /**
     * Variant with no progress fields, typed as unknown.
     */
    @Keep
    data object None : UploadPart(MediaType.unknown)
}
