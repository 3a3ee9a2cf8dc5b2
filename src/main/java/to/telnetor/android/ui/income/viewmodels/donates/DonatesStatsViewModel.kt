/*
 * Sets up the donation statistics screen. It builds a MultiPagingSource from the stats repository,
 * a refresher bound to this view model, and data sources keyed by the signed-in blog's URL and
 * tied to viewModelScope. At creation it builds a blog id from the same URL and, on the main
 * dispatcher, creates DonatesStatsCollectCoroutine with it.
 */
package to.telnetor.android.ui.income.viewmodels.donates

import androidx.lifecycle.viewModelScope
import app.blog.stats.BlogStatsRepository
import app.cache.entities.BlogIdImpl
import app.db.query.DataSources
import app.donates.DonatesStatsRefresher
import app.donates2.DonatesStatsCollectCoroutine
import app.paging.MultiPagingSource
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.launch
import to.telnetor.android.domain.interactors.BlogRepository2
import to.telnetor.android.ui.BaseViewModel

class DonatesStatsViewModel : BaseViewModel() {
    private val donationsSource: BlogStatsRepository = BlogStatsRepository()
    private val donatesInteractor: BlogRepository2 =
        BlogRepository2(
            telnetorApi = AppHelpers.getUserRepository(),
            database = AppHelpers.getAppDatabase(),
        )

    private val dataSources =
        DataSources(
            blogUrl = AppHelpers.getAuthSession().profile.blogUrl,
            scope = viewModelScope,
        )

    /**
     * Kotlin initializes properties in order, so donationsSource and dataSources must stay
     * declared above this.
     */
    private val statsController =
        MultiPagingSource(
            donationsSource,
            DonatesStatsRefresher.create(this),
            dataSources,
        )

    init {
        val blogState = AppHelpers.getAuthSession()
        val blogId = BlogIdImpl(blogState.profile.blogUrl)

        viewModelScope.launch(AppSchedulers.mainDispatcher) { DonatesStatsCollectCoroutine(this@DonatesStatsViewModel, blogId) }
    }
}
