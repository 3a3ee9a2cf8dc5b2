/*
 * Outgoing message content with an optional teaser and an optional price.
 */
package app.chat.message

import java.math.BigDecimal

data class NewMessage(
    val content: MessageData,
    val teaser: MessageData?,
    val price: BigDecimal?,
)
