/*
 * Three error kinds: none, unsupported, or any other failure.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep

@Keep
enum class ErrorType {
    NONE,
    UNSUPPORTED,
    OTHER
}
