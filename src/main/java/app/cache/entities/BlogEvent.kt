/*
 * A blog event held as a BaseEntity rather than a ServerEntity; most user and link fields are
 * nullable, so null means not set, while amount, time and type start at zero or empty.
 */
package app.cache.entities

import entity.BaseEntity
import java.math.BigDecimal

class BlogEvent : BaseEntity() {

    override val entityType: String
        get() = "BlogEvents"

    var localId : Long = 0L
    var blogId: Long? = null

    var userId : Long? = null
    var userName : String? = null
    var userCount : Int? = null
    var avatarUrl : String? = null

    var amount : BigDecimal = BigDecimal.ZERO
    var note : String? = null
    var createdTime : Long = 0L

    var postServerId: String? = null

    var targetServerId: String? = null

    var type: String = ""
    var status : Int = 0

}
