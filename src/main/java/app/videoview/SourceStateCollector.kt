/*
 * Forwards every VideoStreamKillEnded item of sourceFlow to owner.onStreamKillEnded. Filtering
 * runs on the default dispatcher and the handler in the caller's context, until the flow ends.
 */
package app.videoview

import app.blog.model.VideoStreamKillEnded
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn

internal class SourceStateCollector(
    private val sourceFlow: Flow<*>,
    private val owner: VkGlobalState,
) {
    suspend operator fun invoke() {
        sourceFlow.filterIsInstance(VideoStreamKillEnded::class)
            .flowOn(AppSchedulers.defaultDispatcher)
            .collect {
                owner.onStreamKillEnded(it)
            }
    }
}
