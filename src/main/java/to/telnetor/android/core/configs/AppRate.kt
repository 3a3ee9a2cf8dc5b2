/*
 * Persisted rating-prompt state: when it was last shown, whether it was completed, and the last
 * rating.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class AppRate(
    var rateAlertLastShowTime: Long = 0L,
    var rateAlertCompleted: Boolean = false,
    var rateAlertLastRating: Int = 0,
)
