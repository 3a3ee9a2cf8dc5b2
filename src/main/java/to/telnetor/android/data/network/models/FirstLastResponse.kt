/*
 * Holds two flags, first and last, each false unless set.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class FirstLastResponse(
    val isFirst: Boolean = false,
    val isLast: Boolean = false
)
