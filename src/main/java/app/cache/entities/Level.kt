/*
 * A subscription level of a blog; attributes holds SubscriptionFlag bits in a Flags32, price
 * starts at zero with RUB as the currency, and most counters and times are nullable, so null means
 * unknown.
 */
package app.cache.entities

import app.storage2.Flags32
import java.math.BigDecimal

class Level : AbstractCountEntity() {

    override val entityType: String get() = "Levels"

    var attributes : Flags32<SubscriptionFlag> = Flags32(SubscriptionFlag::class.java)
    var blogId: Long? = null
    var title: String? = null
    var name: String = ""
    var minAmount: Long? = null
    var order: Long = 0L
    var slug: String? = null

    var data: String = ""

    var totalAmount : BigDecimal? = null
    var price: BigDecimal = BigDecimal.ZERO
    var currency: String = "RUB"
    var rank: Int? = null
    var position: Int? = null
    var postsCount: Long? = null
    var donatesCount: Int? = null
    var createdTime: Long? = null
    var updatedTime: Long? = null
}
