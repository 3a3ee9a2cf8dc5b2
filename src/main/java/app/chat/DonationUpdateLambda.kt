package app.chat

import app.cache.entities.Chat
import app.cache.entities.Message2
import h7.isZero
import java.math.BigDecimal
import java.math.BigInteger

class DonationUpdateLambda(
    private val chat: Chat,
    private val targetId: String,
    private val message: String,
    private val payment: Message2,
): suspend ChatSyncRepository.()->GenericResponse<DtoMessage2> {
    override suspend operator fun invoke(repository: ChatSyncRepository): GenericResponse<DtoMessage2> {
        val tippr = payment.price.let {
            // Price goes out as a plain decimal string without trailing zeros: 150.00 becomes
            // "150", 1.50 becomes "1.5"; toPlainString keeps 100 from printing as 1E+2.
            if (it.isZero()) "0" else (if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros()).toPlainString()
        }
        // Throws NullPointerException when chat.serverId is null.
        return repository.telnetorApi.sendMessage(chat.serverId!!, targetId, message, tippr)
    }
}
