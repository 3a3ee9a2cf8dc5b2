/*
 * Immutable id and type pair, kept under code shrinking.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
data class PushAggregationInfo(
    val id: String,
    val type: String,
)
