/*
 * Seven states a message can be in, from draft through delivery to read.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep

@Keep
enum class MessageState {
    UNKNOWN,
    WAITING,
    SENDING,
    ERROR,
    DELIVERED,
    READ,
    DRAFT
}
