/*
 * Sends a message with an attached amount to a chat, formatting the payment price as a plain
 * decimal string.
 */
package app.chat

import app.cache.entities.Chat
import app.cache.entities.Message
import retrofit2.Response
import to.telnetor.android.data.network.models.MessageResponse
import java.math.BigDecimal
import java.math.BigInteger

class DonationUpdateLambda(
    private val chat: Chat,
    private val targetId: String,
    private val message: String,
    private val payment: Message,
): suspend (ChatSyncRepository) -> Response<MessageResponse> {
    override suspend operator fun invoke(repository: ChatSyncRepository): Response<MessageResponse> {
        // A zero price becomes "0"; any other price loses its trailing zeros and is written
        // without an exponent, e.g. 5.500 gives "5.5" and 1.00E+2 gives "100".
        val tippr = payment.price.let {
            if (it.compareTo(BigDecimal.ZERO) == 0) "0" else (if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros()).toPlainString()
        }
        // Throws if the chat has no serverId.
        return repository.telnetorApi.sendMessage(chat.serverId!!, targetId, message, tippr)
    }
}
