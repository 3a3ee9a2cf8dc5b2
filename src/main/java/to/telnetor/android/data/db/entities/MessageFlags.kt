/*
 * Six markers a message can carry: read, owned, push shown, deleted, paid, empty.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep

@Keep
enum class MessageFlags {
    IS_READ,
    IS_OWNER,
    IS_PUSH_SHOW,
    IS_DELETED,
    IS_PAID,
    IS_EMPTY
}
