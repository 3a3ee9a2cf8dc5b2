/*
 * Filters ban and unban messages down to those aimed at the session's own user, and forwards them
 * to the channel as ChatBanEvent or ChatUnbanEvent. The blog id in each message is resolved on the
 * IO dispatcher before the comparison, and all other known message kinds are ignored.
 */
package to.telnetor.android.domain.interactors

import concurrency.AppSchedulers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import to.telnetor.android.data.network.models.UserChannelMessage

internal class ChannelBanHandler(
    interactor: ChatInteractor,
    private val session: ChatSession,
    private val channel: SendChannel<Any>
) : FlowCollector<UserChannelMessage.Known> {

    override suspend fun emit(event: UserChannelMessage.Known) {
        when (event) {
            is UserChannelMessage.ChatBan -> {
                val userBlogId = withContext(AppSchedulers.ioDispatcher) {
                    session.findBannedUserBlogId(event)
                }
                // trySend does not suspend, so if the channel is full or closed the event is not
                // delivered and the failed result is ignored.
                if (userBlogId == session.blogUserId) {
                    channel.trySend(ChatBanEvent(event))
                }
            }
            is UserChannelMessage.ChatUnban -> {
                val userBlogId = withContext(AppSchedulers.ioDispatcher) {
                    session.findUnbannedUserBlogId(event)
                }
                if (userBlogId == session.blogUserId) {
                    channel.trySend(ChatUnbanEvent(event))
                }
            }
            else -> {
                // nop
            }
        }
    }
}
