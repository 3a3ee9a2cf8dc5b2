/*
 * A blog subscriber held as a BaseEntity; expireTime may be null, and both money fields are
 * BigDecimal values starting at zero.
 */
package app.cache.entities

import entity.BaseEntity
import java.math.BigDecimal

class Subscriber : BaseEntity() {
    override val entityType: String get() = "Subscribers"

    var expireTime : Long? = null
    var level : Int = 0
    var isActive : Boolean = false
    var userId : Long = 0L
    var totalPaid : BigDecimal = BigDecimal.ZERO
    var monthlyPrice : BigDecimal = BigDecimal.ZERO
    var userServerId: String = ""
}
