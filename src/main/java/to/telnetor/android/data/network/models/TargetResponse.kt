/*
 * Carries a target record: BigDecimal target and current sums plus blogger, timing and priority
 * fields.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal
import common.Identifiable

/**
 * Every parameter has a default, so the class can be built with no arguments.
 */
@Keep
data class TargetResponse(
    override val id: String = "",
    val targetSum: BigDecimal = BigDecimal.ZERO,
    val bloggerId: String = "",
    val bloggerUrl: String = "",
    val description: String = "",
    val finishTime: Long? = null,
    val type: String = "",
    val createdAt: Long = 0L,
    val currentSum: BigDecimal = BigDecimal.ZERO,
    val priority: Long = 0L
) : Identifiable
