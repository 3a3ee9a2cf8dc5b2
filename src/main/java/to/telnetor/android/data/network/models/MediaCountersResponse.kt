/*
 * Wraps a single MediaCountersData under the mediaCounters field, not nullable.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class MediaCountersResponse(
    val mediaCounters: MediaCountersData
)
