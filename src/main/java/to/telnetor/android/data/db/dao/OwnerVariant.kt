/*
 * Enum with three constants; @Keep stops code shrinking from removing or renaming it.
 */
package to.telnetor.android.data.db.dao

import androidx.annotation.Keep

@Keep
enum class OwnerVariant {
    ALL, OWNER, NO_OWNER
}
