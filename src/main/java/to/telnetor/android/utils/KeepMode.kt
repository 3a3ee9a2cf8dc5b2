/*
 * Lists the three modes that a KeepState reports: active, inactive, timeout.
 */
package to.telnetor.android.utils

import androidx.annotation.Keep

@Keep
enum class KeepMode {
    ACTIVE,
    INACTIVE,
    TIMEOUT
}
