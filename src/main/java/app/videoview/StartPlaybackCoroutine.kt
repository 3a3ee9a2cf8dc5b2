/*
 * Feeds every event from the owner's inputEventsReader into one TimelineCollector built from the
 * owner, source, channel and the caller's scope; run suspends for as long as that collection
 * lasts.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope

class StartPlaybackCoroutine(
    val owner: PlayerInputController,
    val source: InAppPipOffsetData,
    val channel: dc.q0_2,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val ref = ya.J_2(0)
        val inputEventsReader = owner.inputEventsReader
        val timelineCollector = TimelineCollector(
            owner,
            source,
            ref,
            coroutineScope,
            channel,
            0,
        )
        // Collecting a shared flow never completes normally.
        inputEventsReader.collect(timelineCollector)
    }
}
