/*
 * Resolves the websocket client once, then launches two independent subscriptions in the given
 * scope. The user channel is parsed into known user messages and sent to inputState, and the chats
 * channel is parsed into chat messages and sent to outputState.
 */
package app.stream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WsChannelsStartLambda(val moshiHolder: ProfileChannels) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Loaded before either launch, so both subscriptions use the same client.
        val orLoadChannel = moshiHolder.getOrLoadChannel()
        coroutineScope.launch(
            block = ChannelSubscriptionLambda(
                "TelnetorWsUserChannel",
                moshiHolder,
                { it.user },
                orLoadChannel,
                ChannelMessageParser(moshiHolder, 0),
                moshiHolder.inputState
            )
        )
        coroutineScope.launch(
            block = ChannelSubscriptionLambda(
                "TelnetorWsChatsChannel",
                moshiHolder,
                { it.chats },
                orLoadChannel,
                ChannelMessageParser(moshiHolder, 1),
                moshiHolder.outputState
            )
        )
    }
}
