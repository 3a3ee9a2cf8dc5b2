/*
 * When invoked, observes levels for the view model's blogId, wraps them in Lj.MappedFlow with the
 * view model and 10, and hands that with a LevelsCollector to A0_2.j.
 */
package app.author.coroutines

import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelsLoadCoroutine(
    private val viewModel: LevelsViewModel
) {
    suspend operator fun invoke() {
        val levels = viewModel.subscriptionRepo.observeLevels(viewModel.blogId)
        app.channel.A0_2.j(
            Lj.MappedFlow(levels, viewModel, 10),
            LevelsCollector(viewModel, null)
        )
    }
}
