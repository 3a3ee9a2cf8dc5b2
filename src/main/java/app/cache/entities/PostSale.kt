/*
 * One post sale as mutable fields: post and buyer ids, a BigDecimal price, amount, quantity and
 * creation time.
 */
package app.cache.entities

import entity.BaseEntity
import java.math.BigDecimal

class PostSale : BaseEntity() {
    override val entityType: String get() = "PostsSales"

    var postId: Long = 0L
    var buyerId : Long = 0L
    var price : BigDecimal = BigDecimal.ZERO
    var amount : Long = 0L
    var quantity : Int = 0
    var createdTime : Long = 0L
}
