/*
 * Fetches general blog stats, stores them in the profile inside an edit block, and then emits the
 * profile; on failure nothing changes.
 */
package zalmetix

import to.telnetor.android.ui.income.viewmodels.GeneralStatsDataViewModel

class GeneralStatsLoader(private val viewModel: GeneralStatsDataViewModel) {

    suspend fun load() {
        val result = viewModel.dataSource.fetchGeneralStats()
        val session = viewModel.blogState

        if (result.isFailure) return

        val stats = result.getOrThrow()
        val profile = session.profile
        profile.edit().use {
            profile.blogGeneralStatsData = stats
        }
        // The emit happens after the edit block has closed, so listeners receive the profile with
        // the stats already stored.
        session.profileEvents.emit(session.profile)
    }
}
