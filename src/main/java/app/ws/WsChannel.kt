package app.ws

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * One open websocket channel: the scope its work runs in (cancelled when ChannelHolder replaces
 * it) and the events sent into it (ChannelSendCoroutine emits there).
 */
class WsChannel(val scope: CoroutineScope) {

    /** No replay or buffer: an emit suspends until every collector has taken the event. */
    val events: MutableSharedFlow<Any?> = MutableSharedFlow()
}
