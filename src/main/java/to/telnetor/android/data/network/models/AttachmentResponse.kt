/*
 * One attachment group's count and preview URL, defaulting to zero and null.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class AttachmentResponse(
    val count: Int = 0,
    val previewUrl: String? = null
)
