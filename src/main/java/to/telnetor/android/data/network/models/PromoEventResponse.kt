/*
 * Pairs a required numeric id with a required trial-day count.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PromoEventResponse(
    val trialDays: Int,
    val id: Long
)
