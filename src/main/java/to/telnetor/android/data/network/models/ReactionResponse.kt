/*
 * Pairs a type string with a count, which default to empty and zero.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ReactionResponse(
    val type: String = "",
    val count: Int = 0
)
