/*
 * Waits PrefetchDelay.duration only when delayPressInteraction() returns exactly true, then sends
 * an IncrementAction for key and keeps it as pressInteraction.
 */
package app.callbacks2

import app.events3.EventChannelHolder
import app.events3.IncrementAction
import kotlinx.coroutines.delay

suspend fun BoolValue.prefetch(key: Long, loader: EventChannelHolder) {
    if (delayPressInteraction() == true) delay(PrefetchDelay.duration)
    val messages = IncrementAction(key)
    loader.send(messages)
    pressInteraction = messages
}
