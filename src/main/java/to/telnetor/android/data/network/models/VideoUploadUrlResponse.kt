/*
 * Holds a video's upload URL and completion flag; the id fulfils Identifiable.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable

@Keep
data class VideoUploadUrlResponse(
    override val id: String,
    val videoId: String,
    val uploadUrl: String,
    val complete: Boolean,
): Identifiable
