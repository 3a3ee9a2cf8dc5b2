package messagepurchase

import app.video.ChatWithRelations
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import to.telnetor.android.domain.interactors.chatId
import to.telnetor.android.ui.buymessage.BuyMessageViewModel
import kotlin.coroutines.Continuation

/**
 * Loads what the message purchase page names (BuyMessageViewModel): the blog of the chat the
 * message is in (the seller's), the message's server id and the dialog's server id, in that order.
 * A message, chat or blog that is not stored fails the load (the page shows its error).
 */
internal class BuyMessageLoadLambda(
    private val viewModel: BuyMessageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Triple<String, String, String> {
    override suspend fun invoke(p1: CoroutineScope): Triple<String, String, String> = withContext(AppSchedulers.ioDispatcher) {
        val database = viewModel.database
        val message = database.messageDao().queryById(viewModel.messageId) as app.cache.entities.Message?
            ?: error("message ${viewModel.messageId} not found")
        val chat: ChatWithRelations = database.chatDao().getChatWithRelations(message.chatId)
            ?: error("chat of message ${viewModel.messageId} not found")
        Triple(chat.blog!!.serverId!!, message.serverId!!, chat.chat.serverId!!)
    }
}
