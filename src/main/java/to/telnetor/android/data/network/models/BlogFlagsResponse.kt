/*
 * Groups four boolean blog capability flags, each false when not supplied.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class BlogFlagsResponse(
    val hasSubscriptionLevels: Boolean = false,
    val hasTargets: Boolean = false,
    val isRssFeedEnabled: Boolean = false,
    val isAlien: Boolean = false
)
