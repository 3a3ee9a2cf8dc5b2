package post.coroutines

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import services.AppServices

// Emits the current network state, then every change until the channel is closed.
suspend fun ProducerScope<Boolean?>.observeNetwork() {
    val handler: (Boolean) -> Unit = { trySend(it) }
    val monitor = AppServices.networkObserver
    monitor.handler.register(handler)
    // Sent after registering, so a change between reading and subscribing is not lost.
    trySend(monitor.online)
    awaitClose { monitor.handler.unregister(handler) }
}
