/*
 * Carries a trial length in days, which is zero when not passed.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PromoTrialResponse(
    val days: Int = 0
)
