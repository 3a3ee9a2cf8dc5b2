package to.telnetor.android.domain

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.I

/**
 * Пересылает сообщения из потока, опубликованного в [UserChannelMessagesSource.channelMessagesFlow], если он есть.
 */
internal suspend fun FlowCollector<UserChannelMessage>.collectChannelMessages(
    source: UserChannelMessagesSource,
) = source.channelMessagesFlow.I()?.collect(this)
