/*
 * Launches collectPlayer for the wrapper in the given scope, attaches a UiActionLambda built with
 * 22 as the job's completion handler, and hands the job to runWithSourceScope.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PreparingLauncher(
    private val viewModel: VkGlobalState,
    private val player: ExoPlayerWrapper
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val job = scope.launch {
            viewModel.collectPlayer(player)
        }
        job.invokeOnCompletion(UiActionLambda(viewModel, player, 22))
        viewModel.runWithSourceScope(player, job)
    }
}
