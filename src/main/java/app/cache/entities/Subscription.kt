/*
 * A subscription tied to an owner and a blog, with a plan, an integer status, start and end times
 * and a BigDecimal price.
 */
package app.cache.entities

import entity.ServerEntity
import java.math.BigDecimal

class Subscription : ServerEntity(0) {
    override val entityType: String get() = "Subscriptions"
    var plan: String = ""
    var ownerId : Long = 0L
    var status: Int = 0
    var startTime: Long = 0L
    var endTime: Long = 0L
    var price: BigDecimal = BigDecimal.ZERO
    var blogId: Long = 0L
}
