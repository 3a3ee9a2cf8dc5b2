/*
 * Lists the parent kinds MESSAGE and POST_DRAFT alongside an UNKNOWN value.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep

@Keep
enum class ParentType {
    UNKNOWN,
    MESSAGE,
    POST_DRAFT,
}
