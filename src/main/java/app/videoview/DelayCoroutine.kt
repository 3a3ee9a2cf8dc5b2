/*
 * Emits the single value 30 into the shared flow and returns; emit may suspend while the flow's
 * buffer has no room.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class DelayCoroutine(
    private val flow: MutableSharedFlow<Long>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.emit(30L)
    }
}
