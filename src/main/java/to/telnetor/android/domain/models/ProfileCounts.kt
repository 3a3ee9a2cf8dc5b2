/*
 * Holds two unread counters as mutable vars, so an instance can be updated in place.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
data class ProfileCounts(
    var unreadStandaloneNotify: Int,
    var unreadMsg: Int,
)
