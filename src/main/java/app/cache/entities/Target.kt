/*
 * A funding target with a goal amount and a collected amount, both BigDecimal starting at zero;
 * goalId, endTime and createdTime are nullable, and currency defaults to RUB.
 */
package app.cache.entities

import java.math.BigDecimal

class Target : AbstractCountEntity() {
    override val entityType: String get() = "Targets"
    var goalId: Long? = null
    var type: TargetType = TargetType.UNKNOWN
    var amount: BigDecimal = BigDecimal.ZERO
    var collectedAmount: BigDecimal = BigDecimal.ZERO
    var endTime: Long? = null
    var isCompleted: Boolean = false

    var sortOrder: Long = 0L
    var description: String = ""
    var currency: String = "RUB"

    var blogId: Long = 0L
    var createdTime: Long? = null
}
