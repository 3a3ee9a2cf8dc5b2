/*
 * Collects the owner's queue with collectLatest and hands each value to the invoke of a
 * CollectAndRefresh built from the owner and the signal flow, so each newer value cancels
 * unfinished handling of the previous one.
 */
package app.download

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Збирає чергу плеєра, перезапускаючи обробку на кожне нове значення.
 */
internal class DownloadCollector(
    private val owner: TelnetorAudioPlayer,
    private val flow: MutableSharedFlow<Unit>,
) {

    suspend fun collect() {
        owner.queue
            .collectLatest(
                CollectAndRefresh(
                    presenter = owner,
                    flow = flow,
                )::invoke,
            )
    }
}
