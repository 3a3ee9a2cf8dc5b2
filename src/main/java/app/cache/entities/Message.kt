/*
 * Cached row of the Messages entity: local id and times, the owning chat's localId, stored content
 * and teaser, attachment stats, send state, flags, and the price with its currency. ServerEntity
 * gets 0, and getOwnerId reports the message's own localId.
 */
package app.cache.entities

import app.storage2.Flags32
import entity.ServerEntity
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.db.entities.MessageStats
import java.math.BigDecimal

class Message : ServerEntity(0), ChatRecord {
    override val entityType: String get() = "Messages"
    /**
     * Returns this message's own localId, not a chat id or a user id.
     */
    override fun getOwnerId(): Long = localId

    var localId: Long = 0L
    var createdTime: Long = 0L
    var updatedTime: Long = 0L

    // Content
    var teaser: String = ""
    var chatLocalId: Long = 0L
    var data: String = ""

    // Stats & Flags
    var stats: MessageStats = MessageStats()
    var state: MessageState = MessageState.UNKNOWN
    var flags: Flags32<MessageFlags> = Flags32(MessageFlags::class.java)

    // Pricing / Monetization
    var priceInfo: MessagePrice? = null

    /**
     * This applies to price. priceInfo carries its own currency, and the chat list mapper formats
     * each one with its own.
     */
    var currency: String = "RUB"
    var price: BigDecimal = BigDecimal.ZERO
    var signedQuery : String = ""
}
