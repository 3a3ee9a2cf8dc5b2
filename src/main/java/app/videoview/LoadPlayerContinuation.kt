/*
 * Narrows the replayed player flow to kill-by-vid events and collects each into a
 * GlobalStateEventCollector built from the view model and 3.
 */
package app.videoview

import app.blog.model.VkVideoKillByVid
import app.channel.ReplayFlow
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn

internal class LoadPlayerContinuation(
	private val playerFlow: ReplayFlow,
	private val viewModel: VkGlobalState,
) {
	suspend operator fun invoke() {
		val assembledUiStates =
			this.playerFlow.filterIsInstance(VkVideoKillByVid::class)
				.flowOn(AppSchedulers.defaultDispatcher)
		assembledUiStates.collect(GlobalStateEventCollector(viewModel, 3))
	}
}
