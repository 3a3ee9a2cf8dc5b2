/*
 * Declares a module-internal interface whose only member reports its current KeepMode.
 */
package to.telnetor.android.utils

import androidx.annotation.Keep

@Keep
internal interface KeepState {
    val mode: KeepMode
}
