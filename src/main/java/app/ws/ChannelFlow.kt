/*
 * Bridges one named channel into a shared flow. At construction it launches a collector in the
 * given scope. That collector subscribes, converts every raw message with msgConverter and
 * re-emits it to the collectors of flow.
 */
package app.ws

import app.coroutine.SessionDataSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class ChannelFlow<T>(
    private val channelName: String,
    subscribeCallback: suspend (String) -> RawSubscription,
    private val msgConverter: (String) -> T,
    private val coroutineScope: SessionDataSource,
) {
    private val subscribeCallback = subscribeCallback
    private val channel: MutableSharedFlow<T> = MutableSharedFlow()
    val flow: SharedFlow<T> = channel.asSharedFlow()

    init {
        coroutineScope.launch {
            subscribeCallback(channelName).messages().collect { channel.emit(msgConverter(it)) }
        }
    }
}
