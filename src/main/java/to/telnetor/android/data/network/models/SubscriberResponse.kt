/*
 * One subscriber entry inside the SubscribersResponse data list, with money as BigDecimal and
 * offTime the only nullable time.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class SubscriberResponse(
    val id: String,
    val name: String,
    val avatarUrl: String,
    val price: BigDecimal,
    val onTime: Long,
    val offTime: Long?,
    val subscribed: Boolean,
    val email: String,
    val payments: BigDecimal
)
