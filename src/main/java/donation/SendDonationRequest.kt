/*
 * Sends a donate request for the message at model.donationId. It loads the message, its chat and
 * the chat's blog from the database and builds content JSON from the message. It then passes the
 * blog and chat server IDs, the price and the JSON to the web widget interactor and returns
 * whatever that request yields.
 */
package donation

import app.video.ChatWithRelations
import entity.ServerEntity
import app.ui.helpers.AppHelpers
import app.cache.entities.Message
import java.math.BigDecimal
import java.math.BigInteger
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.domain.interactors.DialogDonationParams
import to.telnetor.android.ui.message_donation.MessageDonationViewModel

class SendDonationRequest(private val model: MessageDonationViewModel) {
    suspend operator fun invoke(): Any? {
        val database: AppDatabase = model.database
        // Each !! here and below throws NullPointerException when a lookup or field is missing, so
        // nothing is sent.
        val message: Message = database.messageDao().findById(model.donationId)!!
        val chat: ChatWithRelations = database.chatDao().findByLocalId(message.updatedTime)!!
        val post: ServerEntity = chat.blog!!
        val json: String =
            model.repository.buildContentJson(
                message.data,
                message._id,
            )
        // The price is normalised before conversion to Double: 12.500 becomes 12.5, and any zero
        // becomes a plain 0.
        return AppHelpers.webWidgetInteractor.request(
            "donate",
            DialogDonationParams(
                post.serverId!!,
                message.priceInfo!!.price
                    .let { if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros() }
                    .toDouble(),
                json,
                chat.chat.serverId,
            ),
        )
    }
}
