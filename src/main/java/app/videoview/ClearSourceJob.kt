/*
 * A null source sets the store to false; any other source has its state collected into an
 * EventHandler sharing the store.
 */
package app.videoview

import app.reactions.EventHandler
import kotlinx.coroutines.flow.MutableStateFlow

internal class ClearSourceJob(
    private val sourceStore: MutableStateFlow<Boolean?>,
) {

    suspend fun run(source: Source?) {
        if (source == null) {
            // compareAndSet writes false only while the store still holds null.
            sourceStore.compareAndSet(null, false)
        } else {
            source.state.collect(EventHandler(11, sourceStore))
        }
    }
}
