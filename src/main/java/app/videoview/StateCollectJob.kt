/*
 * Handles one stream state: an active stream's events go through a CapturingCollector, while an
 * idle stream marks the state inactive.
 */
package app.videoview

import collectors.CapturingCollector
import kotlin.jvm.internal.Ref

class StateCollectJob(private val state: VideoViewState) : suspend (StreamState) -> Unit {

    override suspend fun invoke(item: StreamState) {
        when (item) {
            is ActiveStream -> {
                // A fresh cell for each active stream, so no captured value carries over.
                val latest = Ref.ObjectRef<Any?>()
                item.events.collect(CapturingCollector(latest, 19, state))
            }
            is IdleStream -> {
                state.isActive.value = false
                state.updateActive(false)
            }
        }
    }
}
