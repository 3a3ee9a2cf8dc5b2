/*
 * Count of one attachment kind plus an optional preview URL, zero and null by default.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep

@Keep
data class MessageAttachmentStat(
    val count: Int = 0,
    val previewUrl: String? = null
)
