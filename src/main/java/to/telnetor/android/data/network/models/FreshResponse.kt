/*
 * Holds a level id and two nullable Long times, offTime and nextPayTime.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class FreshResponse(
    val levelId: String = "",
    val offTime: Long? = null,
    val nextPayTime: Long? = null,
)
