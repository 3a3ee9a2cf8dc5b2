/*
 * Holds author and actor strings, each set to unknown when not passed.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ReactedResponse(
    val author: String = "unknown",
    val actor: String = "unknown"
)
