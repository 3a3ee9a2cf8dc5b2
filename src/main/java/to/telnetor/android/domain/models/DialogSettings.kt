/*
 * Groups a message level ID with five independent boolean flags; as a data class it gets value
 * equality and copy.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
data class DialogSettings(
    val sendMsgLevelId: Long,
    val canSendAll: Boolean,
    val canSendMyAuthors: Boolean,
    val canSendDonation: Boolean,
    val canSendSubscribers: Boolean,
    val canSendPaidSubscribers: Boolean,
)
