/*
 * Forwards every StopSignalType item of sourceFlow to owner. Filtering runs on the default
 * dispatcher while owner.invoke runs in the caller's context, and invoke suspends until the flow
 * ends.
 */
package app.videoview

import app.blog.model.StopSignalType
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn

internal class PlaybackStateCollector(
    private val sourceFlow: Flow<*>,
    private val owner: VkGlobalState,
) {
    suspend operator fun invoke() {
        sourceFlow.filterIsInstance(StopSignalType::class)
            .flowOn(AppSchedulers.defaultDispatcher)
            .collect {
                owner.invoke(it)
            }
    }

}
