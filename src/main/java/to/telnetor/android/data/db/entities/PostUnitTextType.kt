/*
 * Kinds of post text unit. Only TEXT is measured by character count.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep

@Keep
enum class PostUnitTextType {
    TEXT,
    SMILE,
    LINK,
}
