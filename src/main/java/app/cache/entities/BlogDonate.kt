/*
 * One donation as mutable fields; amount is a BigDecimal starting at zero and message may stay
 * null.
 */
package app.cache.entities

import entity.ServerEntity
import java.math.BigDecimal

class BlogDonate : ServerEntity(0) {
    override val entityType: String get() = "BlogDonates"

    var localId : Long = 0L
    var userServerId : String = ""
    var amount : BigDecimal = BigDecimal.ZERO
    var message : String? = null
    var createdTime : Long = 0L
    var status : Int = 0
}
