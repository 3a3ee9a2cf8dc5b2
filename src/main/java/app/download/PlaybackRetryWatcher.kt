/*
 * Drains player commands while holding the session mutex. Each command is forwarded to the current
 * controller under its lock, paced by fixed delays.
 */
package app.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

class PlaybackRetryWatcher(
    private val manager: DownloadSessionManager,
    private val commands: Channel<PlayerCommand>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The mutex is held for the whole loop, so other holders wait until the channel closes or
        // the scope is cancelled.
        manager.mutex.withLock {
            while (scope.isActive && !commands.isClosedForReceive) {
                val result = commands.receiveCatching()
                if (result.isSuccess) {
                    val command = result.getOrThrow()
                    // Deferred commands wait 100 ms before sending. Immediate ones send first,
                    // then wait 500 ms before the next command is read.
                    if (command.deferred) {
                        delay(100L)
                        synchronized(manager.lock) {
                            // With no controller set, the command is dropped.
                            manager.controller?.sendDeferred(command.item)
                        }
                    } else {
                        synchronized(manager.lock) {
                            manager.controller?.send(command.item, manager.enabled.value)
                        }
                        delay(500L)
                    }
                } else {
                    // A channel closed with a cause rethrows it. A normal close ends the loop
                    // through the `isClosedForReceive` check.
                    result.exceptionOrNull()?.let { throw it }
                }
            }
        }
    }
}
