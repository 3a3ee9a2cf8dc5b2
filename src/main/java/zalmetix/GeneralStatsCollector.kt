/*
 * Hands each profile from the blog stats flow to GeneralStatsUpdate, and collectLatest cancels an
 * unfinished update when a newer profile arrives.
 */
package zalmetix

import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.ui.income.viewmodels.GeneralStatsDataViewModel

class GeneralStatsCollector(
    private val viewModel: GeneralStatsDataViewModel
) {
    suspend fun run() {
        viewModel.blogState.statsFlow.collectLatest(GeneralStatsUpdate(viewModel, null) as suspend (ProfileV1) -> Unit)
    }
}
