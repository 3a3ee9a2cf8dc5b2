/*
 * Holds three integer limits, for post, donation and level, each zero when not given.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PriceLimitsResponse(
    val post: Int = 0,
    val donation: Int = 0,
    val level: Int = 0,
)
