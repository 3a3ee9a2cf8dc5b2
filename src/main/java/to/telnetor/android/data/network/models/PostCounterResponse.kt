/*
 * Carries a comment count as a Long, defaulting to zero when absent.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PostCounterResponse(
    val comments: Long = 0,
)
