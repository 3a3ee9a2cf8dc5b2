/*
 * Asks the view model's donates interactor to load the given blog, with loadLg set to true.
 */
package app.donates2

import app.cache.entities.BlogIdImpl
import to.telnetor.android.ui.income.viewmodels.donates.DonatesStatsViewModel

internal suspend fun DonatesStatsCollectCoroutine(viewModel: DonatesStatsViewModel, blog: BlogIdImpl) {
    viewModel.donatesInteractor.loadBlog(blog, loadLg = true)
}
