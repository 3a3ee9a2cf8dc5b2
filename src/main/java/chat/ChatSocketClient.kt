package chat

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import to.telnetor.android.App

/**
 * A live stream's chat over the signed-in websocket: [connect] subscribes to the stored stream's
 * chat channel and passes every message through [mapEvent] into [events] until the calling
 * coroutine ends. Once subscribed it calls [onSubscribed] (the stream is read again, since events
 * sent before the subscription are not replayed).
 */
class ChatSocketClient(
    val streamServerId: String,
    private val onSubscribed: () -> Unit,
    private val mapEvent: (Any?) -> Any?,
    val scope: CoroutineScope,
) {
    private val mutableEvents = MutableSharedFlow<Any?>(extraBufferCapacity = 64)
    val events = mutableEvents.asSharedFlow()

    suspend fun connect() {
        val stream = AppHelpers.getAppDatabase().videoStreamDao().findByServerId(streamServerId)
            ?: error("stream $streamServerId not found")
        val socket = App.instance.appHolder.socketSession.filterNotNull().first().client
        val subscription = socket.subscribe(stream.wsChatChannel)
        try {
            onSubscribed()
            subscription.flow().collect { message -> mutableEvents.emit(mapEvent(message)) }
        } finally {
            subscription.unsubscribe()
        }
    }
}
