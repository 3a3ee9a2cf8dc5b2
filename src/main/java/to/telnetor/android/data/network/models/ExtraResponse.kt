/*
 * Holds an offset string, empty by default, and an isLast flag that defaults to true.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ExtraResponse(
    val offset: String = "",
    val isLast: Boolean = true
)
