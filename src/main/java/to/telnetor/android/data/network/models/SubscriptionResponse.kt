/*
 * Holds one subscription with its BlogResponse, exposing id through Identifiable.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable
import java.math.BigDecimal

/**
 * Only blog lacks a default, so a Kotlin caller must always pass it.
 */
@Keep
data class SubscriptionResponse(
    override val id: String = "",
    val ownerId: String = "",
    val name: String = "",
    val offTime: Long? = null,
    val levelId: Int = 0,
    val price: BigDecimal = BigDecimal.ZERO,
    val blog: BlogResponse,
    val onTime: Long = 0,
    val nextPayTime: Long? = null
) : Identifiable
