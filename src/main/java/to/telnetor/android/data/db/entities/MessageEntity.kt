/*
 * Holds one message as a ServerEntity tagged "Messages", storing its chat, author, time, price,
 * preview and payload strings, stats, state and a Flags32 set over MessageFlags.
 */
package to.telnetor.android.data.db.entities

import java.math.BigDecimal

import entity.ServerEntity

import app.storage2.Flags32

class MessageEntity : ServerEntity(), MessageId {
    override val entityType: String
        get() = "Messages"

    var chatId: Long = 0
    var createdAt: Long = 0
    var donation: MessagePrice? = null

    override var intServerId: Long = 0
    var userId: Long = 0
    /**
     * Starts at zero with the currency code "RUB", so an unpriced message still has a currency.
     */
    var price: BigDecimal = BigDecimal.ZERO
    var currencyPrice: String = "RUB"
    var previewType: String = ""
    var teaser: String = ""
    var data: String = ""
    var messageStats: MessageStats? = MessageStats()
    var state: MessageState = MessageState.UNKNOWN
    var flags: Flags32<MessageFlags>? = Flags32(MessageFlags::class.java)
}
